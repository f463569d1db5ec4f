/*
 * Tests the series grid of SeriesAllDataSingleActivity and its two sub-category subclasses under
 * Robolectric, using four series rows seeded before each test: three in category 10 and one in
 * category 11. Each test logs in with a type (api, onestream_api or m3u), which decides the id,
 * table and favourites path the screen uses. It then opens the screen for a category through the
 * category_id extra and reads each row as its texts joined with " | ". Favourites are checked in
 * three places that must agree: the row's favourite icon, the database tables, and the lists held
 * by SeriesAllCategoriesSingleton. Background loading is waited for with TestData.idle and
 * waitUntil.
 */
package com.megatvplus.ipmegatvplusbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.config.AppConstants;

import com.megatvplus.ipmegatvplusbox.model.SeriesAllCategoriesSingleton;
import com.megatvplus.ipmegatvplusbox.model.callback.SeriesDBModel;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesActivitNewFlowSubCat;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesActivityNewFlowSubCategoriesM3U;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesDetailActivity;


import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall-screen qualifier lets every seeded row be laid out at once, which row() and rows() rely
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1600dp")
public class SeriesScreenTest {
    /**
     * A drawable resource URI that the image loading can resolve, unlike the missing cover file of
     * series 41.
     */
    private static final String IMAGE = "android.resource://com.megatvplus.ipmegatvplusbox/drawable/banner_receiver";
    private Context c;

    @Before
    public void setUp() {
        // Reset runs before the context is taken and the series rows are seeded, so every test
        // starts from the same four rows.
        TestData.reset();
        c = RuntimeEnvironment.getApplication();
        // Series 41 has a onestream id, a fractional rating and a cover file that does not exist.
        // Series 42 has rating 0 and a loadable cover. Series 44 has an empty rating and no cover
        // or URL, and 43 is alone in category 11.
        TestData.insert(c, "streams", "stream_type", "series", "stream_id", 41, "stream_id_onestream", "os-41", "name", "Dark Harbour",
                "category_id", "10", "rating", "7.6", "cover", "file:///missing/dark.png", "plot", "A secret.", "url", "http://h/41.m3u8");
        TestData.insert(c, "streams", "stream_type", "series", "stream_id", 42, "name", "Quiet Valley", "category_id", "10",
                "rating", "0", "cover", IMAGE, "url", "http://h/42.m3u8");
        TestData.insert(c, "streams", "stream_type", "series", "stream_id", 44, "name", "Day's End", "category_id", "10", "rating", "");
        TestData.insert(c, "streams", "stream_type", "series", "stream_id", 43, "name", "Laugh Track", "category_id", "11", "rating", "6");
    }

    private static SeriesAllDataSingleActivity open(Class<? extends SeriesAllDataSingleActivity> type, String category) {
        // Only the category_id extra is set; the tests also pass the special values -1 and
        // continue_watching through it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("category_id", category);
        // setup() runs the lifecycle up to resumed, and idle() lets the load posted during it
        // finish, so rows are bound on return.
        SeriesAllDataSingleActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestData.idle();
        return activity;
    }

    private static View row(SeriesAllDataSingleActivity a, int position) {
        // Throws when the position is not laid out, because findViewHolderForAdapterPosition then
        // returns null.
        return a.seriesList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(SeriesAllDataSingleActivity a) {
        // Reads as many rows as there are attached children, taking adapter positions from 0; this
        // holds because the list is never scrolled.
        String[] texts = new String[a.seriesList.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.join(" | ", TestData.texts(row(a, i)));
        }
        return Arrays.asList(texts);
    }

    private static boolean fav(SeriesAllDataSingleActivity a, int position) {
        // A row counts as a favourite only when its favourite icon is VISIBLE.
        return row(a, position).findViewById(R.id.imageViewFav).getVisibility() == View.VISIBLE;
    }

    private static void longPress(SeriesAllDataSingleActivity a, int position) {
        // The tests drive the favourite toggle with a long click on the card view, and idle() lets
        // its database and view updates finish.
        row(a, position).findViewById(R.id.cardViewSeries).performLongClick();
        TestData.idle();
    }

    private static void waitForImages(SeriesAllDataSingleActivity a) {
        TestData.waitUntil("the covers", () -> {
            // Each poll advances the main looper by 50 ms so delayed image work can run, and the
            // wait ends once every attached row's cover has a drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; i < a.seriesList.getChildCount(); i++) {
                // A null drawable means that row's image has not been set yet; rows with a missing
                // or absent cover are expected to end with a drawable too.
                if (((ImageView) row(a, i).findViewById(R.id.imageViewSeries)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The grid's rows (names, ratings, covers) and a click opening the detail screen with the series_* extras. */
    @Test
    public void gridShowsSeriesAndOpensDetail() {
        TestData.login(c, "api", "");
        SeriesAllDataSingleActivity a = open(SeriesAllDataSingleActivity.class, "10");
        // Rating 7.6 is shown rounded as 8, ratings of 0 or empty show nothing, and the apostrophe
        // in Day's End is expected as a space. Series 43 of category 11 is left out.
        assertEquals(Arrays.asList("Dark Harbour | 8", "Quiet Valley", "Day s End"), rows(a));
        // Opening the screen also fills the singleton's series list with this category's three
        // series.
        assertEquals(3, SeriesAllCategoriesSingleton.getInstance().getSeriesList().size());
        waitForImages(a);

        // A click on the card starts the detail screen with series_* extras taken from the row.
        row(a, 0).findViewById(R.id.cardViewSeries).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("41", detail.getStringExtra("series_seriesID"));
        assertEquals("Dark Harbour", detail.getStringExtra("series_name"));
        // The rating extra carries the rounded value, not the stored 7.6.
        assertEquals("8", detail.getStringExtra("series_rating"));
        assertEquals("10", detail.getStringExtra("series_categoryId"));
        assertEquals("A secret.", detail.getStringExtra("series_plot"));
        // The cover extra is the stored path even though that file fails to load.
        assertEquals("file:///missing/dark.png", detail.getStringExtra("series_cover"));
        assertEquals("series", detail.getStringExtra("series_streamType"));
    }

    /** Rules: names hidden by preference unless the cover is missing or fails; onestream_api uses its own id for detail and favourites. */
    @Test
    public void hiddenNamesAndOneStreamIds() {
        TestData.login(c, "onestream_api", "");
        // A series value of 0 under this preference file turns names off.
        c.getSharedPreferences("showhidemoviename", Context.MODE_PRIVATE).edit().putInt("series", 0).commit();
        SeriesAllDataSingleActivity a = open(SeriesAllDataSingleActivity.class, "10");
        waitForImages(a);
        // Only Quiet Valley, whose cover loads, has its name hidden, which gives an empty row
        // text. Dark Harbour's cover fails and Day's End has none, so both keep their names.
        assertEquals(Arrays.asList("Dark Harbour | 8", "", "Day s End"), rows(a));

        // A click on the cover image also opens the detail screen, and under onestream_api its id
        // extra is os-41 instead of 41.
        row(a, 0).findViewById(R.id.imageViewSeries).performClick();
        assertEquals("os-41", shadowOf(a).getNextStartedActivity().getStringExtra("series_seriesID"));
        longPress(a, 0);
        // The favourites row is keyed by the onestream id, while the singleton's favourite list
        // still holds the numeric id 41.
        assertEquals(1, TestData.count(c, "favourites", "stream_id_onestream = 'os-41' AND user_id = 1"));
        assertEquals(41, SeriesAllCategoriesSingleton.getInstance().getSeriesFavList().get(0).getseriesID());
        assertTrue(fav(a, 0));
    }

    /** For m3u: a long press adds the URL to the m3u favourites, a second one removes it. */
    @Test
    public void m3uLongPressTogglesFavourite() {
        TestData.login(c, "m3u", "");
        SeriesAllDataSingleActivity a = open(SeriesAllDataSingleActivity.class, "10");
        // Row 1 is Quiet Valley, and its URL is stored for user 1; only that row becomes marked.
        longPress(a, 1);
        assertEquals(1, TestData.count(c, "m3u_favourites", "url = ? AND user_id = 1", "http://h/42.m3u8"));
        assertTrue(fav(a, 1));
        assertFalse(fav(a, 0));
        assertEquals(1, SeriesAllCategoriesSingleton.getInstance().getSeriesFavList().size());
        // The second long press deletes the row again; a null where clause counts the whole table,
        // so no m3u favourite remains.
        longPress(a, 1);
        assertEquals(0, TestData.count(c, "m3u_favourites", null));
        assertFalse(fav(a, 1));
    }

    /** For panel types: the favourites table marks a row, a long press adds and removes it. */
    @Test
    public void panelLongPressTogglesFavourite() {
        TestData.login(c, "api", "");
        // A favourites row for series 41 and user 1 already exists, so row 0 opens marked.
        TestData.insert(c, "favourites", "type", "series", "stream_id", 41, "category_id", "10", "user_id", 1);
        SeriesAllDataSingleActivity a = open(SeriesAllDataSingleActivity.class, "10");
        assertTrue(fav(a, 0));
        assertFalse(fav(a, 2));
        // Row 2 is Day's End, stream 44, and the long press inserts a series favourite for it.
        longPress(a, 2);
        assertEquals(1, TestData.count(c, "favourites", "type = 'series' AND stream_id = 44 AND user_id = 1"));
        assertTrue(fav(a, 2));
        // Long-pressing the marked row 0 deletes its row and leaves row 2 marked.
        longPress(a, 0);
        assertEquals(0, TestData.count(c, "favourites", "stream_id = 41"));
        assertFalse(fav(a, 0));
        assertTrue(fav(a, 2));
    }

    /** With M3U_URL_PORT: a long press toggles the series in the singleton's favourites through the activity. */
    @Test
    public void urlPortTogglesSingletonFavourites() {
        // Setting this static flag makes the toggle change the singleton's list; the final check
        // shows that the favourites table stays empty.
        AppConstants.M3U_URL_PORT = true;
        TestData.login(c, "api", "");
        SeriesAllDataSingleActivity a = open(SeriesAllDataSingleActivity.class, "10");
        // The list is fetched once, before the presses, so the later checks expect this same list
        // object to be changed in place.
        List<SeriesDBModel> favourites = SeriesAllCategoriesSingleton.getInstance().getSeriesFavList();
        longPress(a, 1);
        // Row 1 is Quiet Valley, id 42.
        assertEquals(42, favourites.get(0).getseriesID());
        assertTrue(fav(a, 1));
        longPress(a, 1);
        assertTrue(favourites.isEmpty());
        assertFalse(fav(a, 1));
        assertEquals(0, TestData.count(c, "favourites", null));
    }

    /** Continue-watching rows with name, "S2:E5", progress and favourite mark. */
    @Test
    public void continueWatchingRows() {
        TestData.login(c, "api", "");
        TestData.insert(c, "favourites", "type", "series", "stream_id", 41, "category_id", "10", "user_id", 1);
        // Dark Harbour, season 2 episode 5, has 900000 ms watched of a 2800 s duration and
        // last_watched 2. The Day's End row has 0 elapsed and last_watched 1.
        TestData.insert(c, "series_recent_watch", "id", "4205", "series_id", "41", "series_name", "Dark Harbour", "category_id", "10",
                "season_num", 2, "episode_num", 5, "elapsed_time", "900000", "duration_sec", "2800", "main_series_img", "", "last_watched", 2);
        TestData.insert(c, "series_recent_watch", "id", "4211", "series_id", "42", "series_name", "Day's End", "category_id", "10",
                "season_num", 1, "episode_num", 1, "elapsed_time", "0", "duration_sec", "1800", "main_series_img", "", "last_watched", 1);
        SeriesAllDataSingleActivity a = open(SeriesAllDataSingleActivity.class, "continue_watching");
        // Rows are ordered by last_watched, highest first, and show S<season>:E<episode> after the
        // name.
        assertEquals(Arrays.asList("Dark Harbour | S2:E5", "Day s End | S1:E1"), rows(a));
        // Progress is elapsed time over duration as a percentage: 900000 ms is 900 s, and 900 /
        // 2800 gives 32.1, shown as 32.
        assertEquals(32, ((ProgressBar) row(a, 0).findViewById(R.id.progressBarContinueWatching)).getProgress());
        // With nothing watched, the progress area is hidden.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.linearLayoutProgress).getVisibility());
        // Only series 41 is in favourites, so only the Dark Harbour row is marked.
        assertTrue(fav(a, 0));
        assertFalse(fav(a, 1));

        // A newer episode, last_watched 3, is inserted after the screen opened and appears only
        // once refreshEpisodes reloads the list.
        TestData.insert(c, "series_recent_watch", "id", "4301", "series_id", "43", "series_name", "Laugh Track", "season_num", 1,
                "episode_num", 3, "main_series_img", "", "last_watched", 3);
        a.refreshEpisodes();
        // The reload finishes in the background, so the test waits for a third row; the new row
        // sorts first.
        TestData.waitUntil("the new episode", () -> a.seriesList.getChildCount() == 3);
        assertEquals("Laugh Track | S1:E3", rows(a).get(0));
    }

    /** Search keeps matching rows, shows the no-data message on no match, and brings rows back. */
    @Test
    public void searchFiltersRows() {
        TestData.login(c, "api", "");
        // Series 45 has no name, in the same category, and is not expected to match any of the
        // queries below.
        TestData.insert(c, "streams", "stream_type", "series", "stream_id", 45, "category_id", "10");
        SeriesAllDataSingleActivity a = open(SeriesAllDataSingleActivity.class, "10");
        // Matching ignores case, so VALLEY finds Quiet Valley; the filter runs asynchronously,
        // which is why each check waits.
        a.searchBox.setText("VALLEY");
        TestData.waitUntil("one match", () -> a.seriesList.getChildCount() == 1);
        assertEquals(Arrays.asList("Quiet Valley"), rows(a));
        a.searchBox.setText("nothing");
        // With no match, the list is hidden and the no-data text is shown in its place.
        TestData.waitUntil("no match", () -> a.noDataText.getVisibility() == View.VISIBLE);
        assertEquals("No item available", a.noDataText.getText().toString());
        assertEquals(View.GONE, a.seriesList.getVisibility());
        a.searchBox.setText("dark");
        // A later match reverses the swap: the list becomes visible again and the message is
        // hidden.
        TestData.waitUntil("rows back", () -> a.seriesList.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.noDataText.getVisibility());
        assertEquals(Arrays.asList("Dark Harbour | 8"), rows(a));
    }

    /** The two sub-category screens show the series of their category. */
    @Test
    public void subCategoryScreensShowTheirSeries() {
        TestData.login(c, "api", "");
        // Each subclass shows the rows of its own category; the M3U screen is opened under an m3u
        // login.
        assertEquals(Arrays.asList("Laugh Track | 6"), rows(open(SeriesActivitNewFlowSubCat.class, "11")));
        TestData.login(c, "m3u", "");
        assertEquals(Arrays.asList("Dark Harbour | 8", "Quiet Valley", "Day s End"), rows(open(SeriesActivityNewFlowSubCategoriesM3U.class, "10")));
    }

    /** Rules: the favourites category "-1" shows the no-data message once emptied; updateStalkerFavourite marks the lists. */
    @Test
    public void favouritesCategoryAndStalkerMarks() {
        TestData.login(c, "api", "");
        TestData.insert(c, "favourites", "type", "series", "stream_id", 42, "category_id", "10", "user_id", 1);
        // Category -1 lists only the user's favourites, here just Quiet Valley.
        SeriesAllDataSingleActivity a = open(SeriesAllDataSingleActivity.class, "-1");
        assertEquals(Arrays.asList("Quiet Valley"), rows(a));
        // Removing the last favourite clears the table and at once swaps the list for the no-data
        // message.
        row(a, 0).findViewById(R.id.cardViewSeries).performLongClick();
        assertEquals(0, TestData.count(c, "favourites", null));
        assertEquals("No item available", a.noDataText.getText().toString());
        assertEquals(View.GONE, a.seriesList.getVisibility());
        // After the message is hidden, checkFavouritesEmpty is expected to show it again, because
        // the favourites list is still empty.
        a.hideNoDataMessage();
        a.adapter.checkFavouritesEmpty();
        assertEquals(View.VISIBLE, a.noDataText.getVisibility());

        SeriesAllDataSingleActivity b = open(SeriesAllDataSingleActivity.class, "10");
        SeriesAllCategoriesSingleton lists = SeriesAllCategoriesSingleton.getInstance();
        // Index 2 of the singleton's series list is Day's End, id 44. Add sets its fav to 1 and
        // puts it in the favourite list, and remove undoes both.
        b.updateStalkerFavourite(44, "add");
        assertEquals(1, lists.getSeriesList().get(2).getFav());
        assertEquals(44, lists.getSeriesFavList().get(0).getseriesID());
        b.updateStalkerFavourite(44, "remove");
        assertEquals(0, lists.getSeriesList().get(2).getFav());
        assertTrue(lists.getSeriesFavList().isEmpty());
    }
}
