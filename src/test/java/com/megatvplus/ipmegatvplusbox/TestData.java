/*
 * Static helpers shared by the Robolectric tests. reset() restores the app's static state and is
 * meant to run first in each setUp. insert, login and setting seed the app database and
 * SharedPreferences before a screen is built. idle and waitUntil drive the main looper so posted
 * results from background work are delivered. count and texts read results back.
 */
package com.megatvplus.ipmegatvplusbox;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.AppConstants;
import app.config.TaskHolder;

import castframework.CastProvider;

import com.megatvplus.ipmegatvplusbox.model.EpisodesUsingSinglton;
import com.megatvplus.ipmegatvplusbox.model.SeriesAllCategoriesSingleton;
import com.megatvplus.ipmegatvplusbox.model.VodAllCategoriesSingleton;
import com.megatvplus.ipmegatvplusbox.model.database.AppDatabase;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import common.Utils;

/** Test data and helpers shared by the tests and the start run. */
public final class TestData {
    /**
     * No instances; every member is static.
     */
    private TestData() {
    }

    /** Puts the app's statics back as a fresh start has them. */
    public static void reset() {
        AppConstants.M3U_URL_PORT = false;
        AppConstants.favouritesEnabled = false;
        AppConstants.playOnlyMode = false;
        AppConstants.FOCUS_LOCKED = false;
        AppConstants.autoFocusSuppressed = false;
        AppConstants.SHOW_SOURCE_NAME = false;
        AppConstants.returnedFromDetail = false;
        AppConstants.favouriteCountText = "-1";
        AppConstants.selectedPosition = 0;
        AppConstants.stalkerFavouriteState = 0;
        TaskHolder.task = null;
        // waitUntil conditions in the tests test this field for null, so it must start null.
        Utils.progressDialog = null;
        // Ends any cast session an earlier test left open, so playback state does not carry over.
        CastProvider.getInstance(null).getSessionTracker().endSession();
        SeriesAllCategoriesSingleton.getInstance().getSeriesList().clear();
        SeriesAllCategoriesSingleton.getInstance().getSeriesFavList().clear();
        SeriesAllCategoriesSingleton.getInstance().getContinueWatchingList().clear();
        VodAllCategoriesSingleton.getInstance().getVodCategoriesList().clear();
        VodAllCategoriesSingleton.getInstance().getVodFavList().clear();
        // Episode lists are reset to null rather than emptied.
        EpisodesUsingSinglton.getInstance().setEpisodeList(null);
        EpisodesUsingSinglton.getInstance().setCurrentSeasonEpisodeList(null);
        try {
            // A load an earlier test left pending would hold back later loads of the same image.
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            // Clearing the static field makes the next Picasso lookup build a fresh instance.
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails setup loudly instead of leaving the old Picasso in place.
            throw new IllegalStateException(e);
        }
    }

    /** Inserts one row: insert(context, "streams", "name", "Dark", "stream_id", 12, ...). */
    public static void insert(Context context, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            // Every non-null value is stored as its string form, so the int 41 is written as "41";
            // null stays a SQL NULL.
            values.put((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
        }
        // A new AppDatabase is opened for each insert, so rows reach the same database file the
        // activities open later.
        new AppDatabase(context).getWritableDatabase().insert(table, null, values);
    }

    /** Logs in as user 1 of the app type, with the panel at serverUrl. */
    public static void login(Context context, String appType, String serverUrl) {
        // commit() rather than apply() so an activity built straight afterwards sees the login.
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putString("app_type", appType).putInt("user_id", 1)
                .putString("username", "viewer").putString("password", "secret")
                .putString("server_url", serverUrl).commit();
    }

    public static void setting(Context context, String file, String key, String value) {
        // Writes one string value synchronously into the named preferences file, overwriting any
        // earlier value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static int count(Context context, String table, String where, String... args) {
        // A null where counts every row; args fill the ? placeholders in order.
        return (int) android.database.DatabaseUtils.queryNumEntries(new AppDatabase(context).getReadableDatabase(), table, where, args);
    }

    public static void idle() {
        // Runs everything already queued on the paused main looper, including work posted from
        // background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background threads run meanwhile. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // 500 rounds of idle plus a 10 ms sleep give background threads roughly five seconds
        // before the test fails.
        for (int i = 0; i < 500; i++) {
            // The looper is drained before each check, so a result posted from a background thread
            // is visible to the condition.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, so later sleeps throw at once and the remaining
                // rounds poll without pausing.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view hides its whole subtree, even children that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews are skipped, so a row with no count shows just its name, as in "Chase".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first: a view's own text comes before its children's, and children follow index
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
