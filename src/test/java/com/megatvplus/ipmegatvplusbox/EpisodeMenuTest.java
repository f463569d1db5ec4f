/*
 * Exercises the long-press popup on the continue-watching screen of SeriesAllDataSingleActivity
 * and the episode options dialog it opens. setUp seeds an api login, two series streams, a
 * favourite for series 41 and two recently watched episodes, so row 0 is Dark Harbour (a
 * favourite) and row 1 is Quiet Valley (not a favourite). open() builds the activity for the
 * continue_watching category and attaches an observer that counts the adapter's onChanged calls in
 * changes. longPress shows the popup from a row's card. choose resets that counter, fires the
 * popup's own click listener and idles, so each assertion sees only the notifications the chosen
 * item caused.
 */
package com.megatvplus.ipmegatvplusbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;
import app.series.EpisodeMenuClickListener;
import app.series.EpisodeOptionsDialog;

import com.megatvplus.ipmegatvplusbox.model.SeriesAllCategoriesSingleton;
import com.megatvplus.ipmegatvplusbox.view.activity.HoneyPlayer;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The continue-watching popup menu and the episode options dialog. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeMenuTest {
    /**
     * Stored as Quiet Valley's episode link, then reused as its m3u stream and m3u favourite url,
     * and expected as the played URL in m3u mode.
     */
    private static final String QUIET_LINK = "http://127.0.0.1:9/quiet/s1e1.avi";
    private final Context context = RuntimeEnvironment.getApplication();
    private SeriesAllDataSingleActivity activity;
    /**
     * A one-element array lets the anonymous observer and the waitUntil lambdas change and read
     * the count, which a plain local int could not do from inner classes.
     */
    private final int[] changes = {0};

    @Before
    public void setUp() {
        TestData.reset();
        TestData.login(context, "api", "http://127.0.0.1:9");
        // Both streams share category 10, but only 41 gets a favourites row for user 1, and the
        // popup's Add or Remove title is decided from that.
        TestData.insert(context, "streams", "stream_type", "series", "stream_id", 41, "name", "Dark Harbour", "category_id", "10");
        TestData.insert(context, "streams", "stream_type", "series", "stream_id", 42, "name", "Quiet Valley", "category_id", "10");
        TestData.insert(context, "favourites", "type", "series", "stream_id", 41, "category_id", "10", "name", "Dark Harbour", "user_id", 1);
        // Dark Harbour has no link and a higher last_watched than Quiet Valley, which has
        // QUIET_LINK; the tests rely on this row order.
        episode("4201", "41", "Dark Harbour", null, 2);
        episode("4211", "42", "Quiet Valley", QUIET_LINK, 1);
    }

    /**
     * Every column is passed as a name followed by its value, and season, episode, category and
     * extension are the same for each row, so only id, series, name, link and last_watched vary.
     */
    private void episode(String id, String seriesId, String name, String links, long lastWatched) {
        TestData.insert(context, "series_recent_watch", "id", id, "series_id", seriesId, "series_name", name, "category_id", "10",
                "season_num", 1, "episode_num", 1, "title", name + " 1", "container_extension", "mp4", "main_series_img", "",
                "links", links, "last_watched", lastWatched);
    }

    private void open() {
        // The category extra continue_watching makes the screen list recently watched episodes
        // instead of the streams of a category.
        Intent intent = new Intent(context, SeriesAllDataSingleActivity.class).putExtra("category_id", "continue_watching");
        activity = Robolectric.buildActivity(SeriesAllDataSingleActivity.class, intent).setup().get();
        // The observer is registered only after the first load has settled, so the initial fill
        // never counts toward changes.
        TestData.idle();
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only full onChanged notifications are counted; range notifications leave the
                // counter alone.
                changes[0]++;
            }
        });
    }

    private View row(int position) {
        // Only rows that are laid out have a holder, so a far row must be scrolled into view first
        // or this throws a NullPointerException.
        return activity.seriesList.findViewHolderForAdapterPosition(position).itemView;
    }

    private PopupMenu longPress(int position) {
        // The long click goes to the card inside the row, because that is the view the popup is
        // attached to.
        row(position).findViewById(R.id.cardViewSeries).performLongClick();
        // Robolectric keeps the latest popup shown anywhere in the app, so this is the one the
        // long press just opened.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * The menu also holds hidden items such as play, so only the visible titles are collected, in
     * menu order.
     */
    private static List<String> shown(PopupMenu popup) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.isVisible()) {
                titles.add(item.getTitle().toString());
            }
        }
        return titles;
    }

    /**
     * The item is looked up by id and clicked even when hidden, so tests can choose play outside
     * play-only mode; the listener's return value is passed back.
     */
    private boolean choose(PopupMenu popup, int itemId) {
        changes[0] = 0;
        // Going through the shadow's listener skips the popup's visibility check and calls the
        // row's EpisodeMenuClickListener directly.
        boolean handled = shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        TestData.idle();
        return handled;
    }

    /**
     * The row is looked up again on every call, so after a rebind this reads the new holder's
     * icon, not a view captured earlier.
     */
    private int iconVisibility(int position) {
        return row(position).findViewById(R.id.imageViewFav).getVisibility();
    }

    private static void later(long millis) {
        // Moving the main looper's clock forward runs every posted task that comes due within the
        // given delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the drawable resource the background was inflated from, which tells the focused and
     * unfocused backgrounds apart.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Remove for a favourite, add otherwise (favourites table, or the singleton list with M3U_URL_PORT); the row's listener. */
    @Test
    public void popupOffersAddOrRemoveByFavouriteState() {
        open();
        PopupMenu popup = longPress(0);
        assertTrue(shadowOf(popup).isShowing());
        // Row 0 is series 41, which has a favourites row, so the popup offers removal, and play
        // stays hidden.
        assertEquals(List.of("Remove from favourites", "Options"), shown(popup));
        // The listener holds the adapter's own holder and lists, not copies, so a change it makes
        // shows up in the adapter.
        EpisodeMenuClickListener listener = (EpisodeMenuClickListener) shadowOf(popup).getOnMenuItemClickListener();
        assertSame(activity.adapter, listener.adapter);
        assertSame(activity.seriesList.findViewHolderForAdapterPosition(0), listener.holder);
        assertSame(activity.adapter.continueWatchingList, listener.episodes);
        assertSame(activity.adapter.seriesList, listener.items);
        assertEquals(0, listener.position);
        assertEquals(1, listener.type);
        popup = longPress(1);
        assertEquals(List.of("Add to favourites", "Options"), shown(popup));
        assertEquals(1, ((EpisodeMenuClickListener) shadowOf(popup).getOnMenuItemClickListener()).position);

        // With M3U_URL_PORT set, a favourites row added after open still leaves row 1 offering
        // Add, so the table is no longer the source of the state.
        AppConstants.M3U_URL_PORT = true;
        open();
        TestData.insert(context, "favourites", "type", "series", "stream_id", 42, "category_id", "10", "user_id", 1);
        assertEquals(List.of("Add to favourites", "Options"), shown(longPress(1)));

        // After an m3u login, stream 99 carries QUIET_LINK and m3u_favourites holds that url, so
        // only Quiet Valley counts as a favourite; the favourites row for 41 no longer matters.
        TestData.login(context, "m3u", "http://127.0.0.1:9");
        TestData.insert(context, "streams", "stream_type", "series", "stream_id", 99, "name", "Quiet Valley", "url", QUIET_LINK);
        TestData.insert(context, "m3u_favourites", "url", QUIET_LINK, "user_id", 1);
        open();
        assertEquals(List.of("Add to favourites", "Options"), shown(longPress(0)));
        assertEquals(List.of("Remove from favourites", "Options"), shown(longPress(1)));
    }

    /** Add and remove change the favourites table and the icon, reload the rows at once and rebind them 300 ms later. */
    @Test
    public void addAndRemoveChangeTableIconAndRows() {
        open();
        // With frames paused, RecyclerView does no layout passes on its own, so the icon held
        // below shows only what the listener set on it directly.
        ShadowChoreographer.setPaused(true);
        View icon = row(1).findViewById(R.id.imageViewFav);
        assertEquals(View.INVISIBLE, icon.getVisibility());
        // A third episode is added after the screen opened; a row count of 3 after the change
        // proves the listener reloads from the table.
        episode("4301", "43", "Laugh Track", null, 0);
        assertTrue(choose(longPress(1), R.id.menu_favourite));
        assertEquals(1, TestData.count(context, "favourites", "type = 'series' AND stream_id = 42 AND user_id = 1"));
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(3, activity.adapter.getItemCount());
        // The singleton's favourite list now holds series 41 and 42.
        assertEquals(2, SeriesAllCategoriesSingleton.getInstance().getSeriesFavList().size());
        assertReboundAfter300ms();
        assertEquals(View.VISIBLE, iconVisibility(1));
        assertEquals(List.of("Remove from favourites", "Options"), shown(longPress(1)));

        icon = row(0).findViewById(R.id.imageViewFav);
        // Outside play-only mode the hidden play item still toggles the favourite, here removing
        // 41, but unlike the favourite item it reports false.
        assertFalse(choose(longPress(0), R.id.menu_play));
        assertEquals(0, TestData.count(context, "favourites", "stream_id = 41"));
        assertEquals(View.INVISIBLE, icon.getVisibility());
        assertReboundAfter300ms();
        assertEquals(View.INVISIBLE, iconVisibility(0));
        assertEquals(List.of("Add to favourites", "Options"), shown(longPress(0)));
        // Neither toggle started a player.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The reload sends two onChanged calls at once. A third arrives only after a delay: not within
     * 299 ms, but by 399 ms, which brackets the 300 ms rebind. The last 20 ms give any pending
     * work time to run before rows are read again.
     */
    private void assertReboundAfter300ms() {
        TestData.waitUntil("the reload's filter", () -> changes[0] == 2);
        later(299);
        assertEquals(2, changes[0]);
        later(100);
        assertEquals(3, changes[0]);
        later(20);
    }

    /** Play-only mode: favourite does nothing, play plays by series id (stamped watched), or for m3u by the episode's link. */
    @Test
    public void playOnlyModePlaysInsteadOfChangingFavourites() {
        // In play-only mode the favourite item does nothing and the play item starts playback
        // instead.
        AppConstants.playOnlyMode = true;
        open();
        assertFalse(choose(longPress(1), R.id.menu_favourite));
        assertEquals(0, TestData.count(context, "favourites", "stream_id = 42"));
        assertEquals(View.INVISIBLE, iconVisibility(1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Play on row 0 starts HoneyPlayer with a URL built from the server, episode id 4201 and
        // its mp4 extension. It stamps last_watched above its seeded 2 and leaves the favourite in
        // place.
        assertFalse(choose(longPress(0), R.id.menu_play));
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(HoneyPlayer.class.getName(), played.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/series/viewer/secret/4201.mp4", played.getStringExtra("url"));
        assertEquals(1, TestData.count(context, "series_recent_watch", "id = '4201' AND last_watched > 2"));
        assertEquals(1, TestData.count(context, "favourites", "stream_id = 41"));

        // For an m3u login the episode's stored link is played as is, and last_watched stays at
        // its seeded 1.
        TestData.login(context, "m3u", "http://127.0.0.1:9");
        open();
        choose(longPress(1), R.id.menu_play);
        assertEquals(QUIET_LINK, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals(1, TestData.count(context, "series_recent_watch", "id = '4211' AND last_watched = 1"));
    }

    /** Options opens the dialog in either layout with its title; focus highlights the button's layout; close closes it. */
    @Test
    public void optionsDialogInBothLayouts() {
        // The screen is reopened for each mode so the layout_mode setting is read when the
        // activity and its adapter are built.
        for (String mode : new String[]{"default", AppConstants.ALT_LAYOUT_MODE}) {
            TestData.setting(context, "session", "layout_mode", mode);
            open();
            assertFalse(choose(longPress(0), R.id.menu_options));
            EpisodeOptionsDialog dialog = (EpisodeOptionsDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            int orientation = ((LinearLayout) dialog.getFirstLayout().getParent()).getOrientation();
            // The mode is the failure message. The alt mode puts the two button layouts side by
            // side and any other mode stacks them.
            assertEquals(mode, mode.equals("alt") ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL, orientation);
            assertEquals(context.getString(R.string.episode_options_title), dialog.titleText.getText().toString());
            // Focus on a button switches its layout to the focused background and the other layout
            // to the unfocused one.
            assertTrue(dialog.playButton.requestFocus());
            assertEquals(R.drawable.item_focused_background, background(dialog.getFirstLayout()));
            assertEquals(R.drawable.item_unfocused_background, background(dialog.getSecondLayout()));
            assertTrue(dialog.closeButton.requestFocus());
            assertEquals(R.drawable.item_unfocused_background, background(dialog.getFirstLayout()));
            assertEquals(R.drawable.item_focused_background, background(dialog.getSecondLayout()));
            // Close only dismisses the dialog and starts nothing.
            dialog.closeButton.performClick();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /** The dialog's play plays the row's series, stamps it watched, scrolls to the top, closes, and 100 ms later puts it first. */
    @Test
    public void optionsPlayPlaysSeriesAndRefreshesList() {
        // Twelve fillers, ids 500 to 5011, all with last_watched 0, make 14 rows, so row 13 is
        // laid out only after scrolling.
        for (int i = 0; i < 12; i++) {
            episode("50" + i, "5" + i, "Filler " + i, null, 0);
        }
        open();
        // Scrolling gives row 13 a holder for longPress; the 50 ms let the scroll's layout run.
        activity.seriesList.scrollToPosition(13);
        later(50);
        GridLayoutManager grid = (GridLayoutManager) activity.seriesList.getLayoutManager();
        // The list starts away from the top, so the jump to position 0 after play can be seen.
        assertTrue(grid.findFirstVisibleItemPosition() > 0);
        choose(longPress(13), R.id.menu_options);
        EpisodeOptionsDialog dialog = (EpisodeOptionsDialog) ShadowDialog.getLatestDialog();
        dialog.playButton.performClick();
        later(50);
        assertFalse(dialog.isShowing());
        assertEquals("http://127.0.0.1:9/series/viewer/secret/500.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals(1, TestData.count(context, "series_recent_watch", "id = '500' AND last_watched > 2"));
        // The scroll to the top happens at once, but row 0 still shows Dark Harbour, because the
        // reorder is posted 100 ms later.
        assertEquals(0, grid.findFirstVisibleItemPosition());
        assertEquals("Dark Harbour", TestData.texts(row(0)).get(0));
        later(50);
        // After the delay, episode 500, now stamped with the newest last_watched, leads the list.
        TestData.waitUntil("Filler 0 first", () -> TestData.texts(row(0)).get(0).equals("Filler 0"));
    }
}
