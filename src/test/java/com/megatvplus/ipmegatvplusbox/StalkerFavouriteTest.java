/*
 * Robolectric tests for the series screen's long-press favourite toggle, run against a local
 * PortalServer that accepts only the token it was started with. setUp clears shared statics,
 * writes stalker login prefs that point at that portal and seeds two series in category 10, one
 * not a favourite and one a favourite. Each test opens the activity and long-presses rows.
 * longPress waits until Utils.progressDialog goes back to null. Then the test checks four things:
 * the portal's favourites for MAC, the row's favouriteIcon, the fav flag in
 * SeriesAllCategoriesSingleton and that singleton's favourites list.
 */
package com.megatvplus.ipmegatvplusbox;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.series.SeriesAdapter;

import com.google.gson.Gson;
import com.megatvplus.ipmegatvplusbox.model.SeriesAllCategoriesSingleton;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerSetLiveFavCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.SeriesDBModel;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;

import common.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.PortalServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1600dp")
public class StalkerFavouriteTest {
    /**
     * The same value is saved as mac_address and used as the key when reading the portal's
     * favourites back.
     */
    private static final String MAC = "00:1A:79:00:00:01";
    private Context context;
    private PortalServer portal;
    private SeriesAllDataSingleActivity activity;

    @Before
    public void setUp() throws Exception {
        // Must run before anything else so Utils.progressDialog starts null and the singleton
        // series lists start empty; longPress relies on that null to detect the answer.
        TestData.reset();
        context = RuntimeEnvironment.getApplication();
        portal = new PortalServer("good-token");
        // commit() writes synchronously, so the activity built later reads these values. The token
        // matches the portal's, so requests are accepted until a test overwrites it.
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit().putString("app_type", "stalker_api").putInt("user_id", 1)
                .putString("mac_address", MAC).putString("stalker_token", "good-token").putString("portal_url", portal.getUrl()).commit();
        // Row 41 with fav 0 lands at adapter position 0 and row 43 with fav 1 at position 1, as
        // the initial icon checks show.
        TestData.insert(context, "streams", "stream_type", "series", "stream_id", 41, "name", "Dark Harbour", "category_id", "10", "fav", 0);
        TestData.insert(context, "streams", "stream_type", "series", "stream_id", 43, "name", "Laugh Track", "category_id", "10", "fav", 1);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp so it does not outlive the test.
        portal.stop();
    }

    private void open() {
        Intent intent = new Intent(context, SeriesAllDataSingleActivity.class).putExtra("category_id", "10");
        // setup() runs create, start and resume; the idle then flushes posted work so rows are
        // bound and their view holders can be found.
        activity = Robolectric.buildActivity(SeriesAllDataSingleActivity.class, intent).setup().get();
        TestData.idle();
    }

    private View mark(int position) {
        // The cast assumes the row is laid out; an off-screen position gives a null holder and a
        // NullPointerException here.
        return ((SeriesAdapter.SeriesHolder) activity.seriesList.findViewHolderForAdapterPosition(position)).favouriteIcon;
    }

    private static int fav(int position) {
        // Reads the shared singleton list by index, so it only matches the screen while its order
        // equals the adapter's.
        return SeriesAllCategoriesSingleton.getInstance().getSeriesList().get(position).getFav();
    }

    private static List<Integer> favList() {
        List<Integer> ids = new ArrayList<>();
        for (SeriesDBModel item : SeriesAllCategoriesSingleton.getInstance().getSeriesFavList()) {
            ids.add(item.getseriesID());
        }
        return ids;
    }

    /** Long-presses a row and waits until the portal's answer closed the progress dialog. */
    private void longPress(int position) {
        activity.seriesList.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The dialog must already be showing right after the click, before the portal has
        // answered.
        assertTrue(Utils.progressDialog.isShowing());
        // Waits for null rather than merely hidden, so both success and failure handlers have to
        // clear the static.
        TestData.waitUntil("the portal's answer", () -> Utils.progressDialog == null);
    }

    /** A long press on a non-favourite row adds it at the portal; icon, fav flag and host list follow. */
    @Test
    public void longPressAddsFavouriteAtPortal() {
        open();
        longPress(0);
        // The portal reports ids as strings, so stream 41 comes back as "41".
        assertEquals(asList("41"), portal.getFavourites(MAC));
        assertEquals(View.VISIBLE, mark(0).getVisibility());
        assertEquals(1, fav(0));
        assertEquals(asList(41), favList());
    }

    /** The mark comes from the row's fav flag and decides the direction: add on one row, remove on another, then remove the added one. */
    @Test
    public void markDecidesAddOrRemove() {
        open();
        assertEquals(View.INVISIBLE, mark(0).getVisibility());
        assertEquals(View.VISIBLE, mark(1).getVisibility());
        longPress(0);
        // Row 1 starts marked, so this press removes 43; since 43 was never at the portal, the
        // portal list is still ["41"].
        longPress(1);
        assertEquals(asList("41"), portal.getFavourites(MAC));
        assertEquals(View.INVISIBLE, mark(1).getVisibility());
        assertEquals(0, fav(1));
        // Row 0 is now marked after the first press, so the same gesture removes 41 and leaves the
        // portal list empty.
        longPress(0);
        assertEquals(emptyList(), portal.getFavourites(MAC));
        assertEquals(View.INVISIBLE, mark(0).getVisibility());
        assertEquals(0, fav(0));
        assertEquals(emptyList(), favList());
    }

    /** A refused token or an unreachable portal closes the dialog and changes nothing. */
    @Test
    public void failuresCloseDialogAndChangeNothing() throws Exception {
        // The portal refuses this token, so the first press fails on authentication.
        TestData.setting(context, "loginPrefs", "stalker_token", "wrong-token");
        open();
        longPress(0);
        // A second server is started only to obtain a URL; stopping it leaves that address
        // refusing connections, so the next press fails as unreachable even with a good token.
        PortalServer gone = new PortalServer("good-token");
        TestData.setting(context, "loginPrefs", "portal_url", gone.getUrl());
        gone.stop();
        TestData.setting(context, "loginPrefs", "stalker_token", "good-token");
        longPress(1);
        // Neither failure reached the live portal, and both rows keep their starting marks and
        // flags.
        assertEquals(emptyList(), portal.getFavourites(MAC));
        assertEquals(View.INVISIBLE, mark(0).getVisibility());
        assertEquals(View.VISIBLE, mark(1).getVisibility());
        assertEquals(0, fav(0));
        assertEquals(1, fav(1));

        // The dialog is shown first so the call proves that a parsed answer with js false also
        // clears Utils.progressDialog.
        Utils.showProgressDialog(activity);
        ((SeriesAdapter) activity.seriesList.getAdapter()).onSeriesFavouriteAdded(new Gson().fromJson("{\"js\":false}", StalkerSetLiveFavCallback.class),
                (SeriesAdapter.SeriesHolder) activity.seriesList.findViewHolderForAdapterPosition(0), 0);
        assertNull(Utils.progressDialog);
    }
}
