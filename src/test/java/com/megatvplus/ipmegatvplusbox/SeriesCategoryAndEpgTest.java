/*
 * Tests two list screens under Robolectric: the series category list that SeriesCategoryAdapter
 * draws inside a bare host activity, and the EPG source list of EPGSettingsActivity. Each test
 * seeds database rows and settings through TestData after setUp has reset state and logged in. It
 * then binds the list and runs the main looper. Finally it compares each row's texts, joined with
 * " | ", against expected strings. The list field is shared: show() and openEpg() replace it, and
 * rows(), row() and iconOf() read whichever list was bound last, so they must follow one of those
 * calls. Some results arrive from background work, which is why several checks poll with waitUntil
 * instead of asserting once.
 */
package com.megatvplus.ipmegatvplusbox;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;
import app.series.SeriesCategory;
import app.series.SeriesCategoryAdapter;

import com.facebook.ads.NativeAd;
import com.megatvplus.ipmegatvplusbox.view.activity.EPGSettingsActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesActivitNewFlowSubCat;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesActivityNewFlowSubCategoriesM3U;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The tall-screen qualifier gives these short lists room to lay out every row; rows() reads only
 * attached children, and row() gets null from findViewHolderForAdapterPosition for any row that is
 * not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1600dp")
public class SeriesCategoryAndEpgTest {
    /**
     * Shared by all seeding and setting calls, and used for the string and colour lookups in the
     * assertions.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A plain activity that only hosts the RecyclerView built by show(); intents started by row
     * clicks are read back from its shadow.
     */
    private Activity host;
    /**
     * The list most recently bound by show() or openEpg(); every row helper reads from it.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        // State is cleared before each test, then the session logs in with the api type; the m3u
        // test logs in again before it seeds.
        TestData.reset();
        TestData.login(context, "api", "");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a fresh adapter and RecyclerView on every call, so a test can show the same items
     * again after changing a setting and see the setting take effect. Items are typed Object
     * because category and NativeAd rows are mixed in one list.
     */
    private SeriesCategoryAdapter show(Object... items) {
        // A mutable copy is passed, because a fixed-size asList view would throw if the adapter
        // added or removed items.
        SeriesCategoryAdapter adapter = new SeriesCategoryAdapter(new ArrayList<>(asList(items)), host);
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(adapter);
        // Runs pending main-looper work so rows are bound before the caller reads them.
        TestData.idle();
        return adapter;
    }

    /**
     * The count argument is what the list shows under an m3u login; under an api login the test
     * expects database counts instead, so the 9s passed below never appear.
     */
    private static SeriesCategory cat(String id, String name, int count) {
        return new SeriesCategory(id, name, count);
    }

    private View row(int position) {
        // Throws a NullPointerException when the position has no laid-out view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes the texts TestData.texts finds in it, joined by " | ", so a row
            // with no text becomes an empty string.
            rows.add(String.join(" | ", TestData.texts(list.getChildAt(i))));
        }
        return rows;
    }

    private int iconOf(View row, int id) {
        // Compares the resource id the ImageView's drawable was created from, which checks which
        // drawable was chosen rather than its pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void seedSeries() {
        // Series 41 and 42 are in category 10 and series 43 is in category 11 with no URL. Movie
        // 201 is also in category 10, so counts that ignored stream type would come out too high.
        TestData.insert(context, "streams", "stream_type", "series", "stream_id", 41, "category_id", "10", "url", "http://s/41");
        TestData.insert(context, "streams", "stream_type", "series", "stream_id", 42, "category_id", "10", "url", "http://s/42");
        TestData.insert(context, "streams", "stream_type", "series", "stream_id", 43, "category_id", "11");
        TestData.insert(context, "streams", "stream_type", "movie", "stream_id", 201, "category_id", "10", "url", "http://m/201");
    }

    /** Series categories: database counts; a click opens SeriesActivitNewFlowSubCat. */
    @Test
    public void categoryRowsShowCountsAndOpenTheCategory() {
        seedSeries();
        TestData.insert(context, "favourites", "type", "series", "stream_id", 41, "user_id", 1);
        TestData.insert(context, "favourites", "type", "vod", "stream_id", 201, "user_id", 1);
        TestData.insert(context, "favourites", "type", "series", "stream_id", 42, "user_id", 2);
        TestData.insert(context, "series_recent_watch", "id", "1", "series_id", "41");
        TestData.insert(context, "series_recent_watch", "id", "2", "series_id", "42");
        show(cat("0", "All", 9), cat("-1", "Favourites", 9), cat("-4", "Recent", 9), cat("10", "Drama", 9), cat("12", "Empty", 9));

        // Worked counts: All is the three series streams. Favourites is 1 because only user 1's
        // series favourite counts, not the vod favourite or user 2's. Recent is the two
        // recent-watch rows. Drama is series 41 and 42 but not movie 201. Empty has no series and
        // shows no count at all.
        assertEquals(asList("All | 3", "Favourites | 1", "Recent | 2", "Drama | 2", "Empty"), rows());

        // Row 3 is Drama; its click is expected to start the sub-category screen with the category
        // id and name as extras.
        row(3).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SeriesActivitNewFlowSubCat.class.getName(), opened.getComponent().getClassName());
        assertEquals("10", opened.getStringExtra("category_id"));
        assertEquals("Drama", opened.getStringExtra("category_name"));
    }

    /** m3u: own counts, "-1" from m3u series favourites in the background; click opens the M3U screen. */
    @Test
    public void m3uRowsUseOwnCountsAndLoadFavouritesInBackground() {
        // Logging in as m3u switches the adapter to each category's own count and to the m3u
        // favourites table.
        TestData.login(context, "m3u", "");
        seedSeries();
        TestData.insert(context, "m3u_favourites", "url", "http://s/41", "user_id", 1);
        TestData.insert(context, "m3u_favourites", "url", "http://s/42", "user_id", 1);
        TestData.insert(context, "m3u_favourites", "url", "http://m/201", "user_id", 1);
        TestData.insert(context, "m3u_favourites", "url", "http://s/42", "user_id", 2);
        // Favourites is given 7 and Drama 5; only the favourites count is replaced.
        show(cat("-1", "Favourites", 7), cat("10", "Drama", 5));

        // The favourites count arrives from a background query, so the test polls. Of user 1's
        // three m3u favourite URLs, only the two series URLs count, giving 2; the movie URL and
        // user 2's row are left out.
        TestData.waitUntil("the favourite count", () -> rows().get(0).equals("Favourites | 2"));
        assertEquals("Drama | 5", rows().get(1));

        // Under m3u the click opens the M3U sub-category screen instead.
        row(1).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SeriesActivityNewFlowSubCategoriesM3U.class.getName(), opened.getComponent().getClassName());
        assertEquals("10", opened.getStringExtra("category_id"));
    }

    /** Sort setting, RTL icon for Arabic, NativeAd rows. */
    @Test
    public void rowsFollowSortLanguageAndDrawAds() {
        // NativeAd rows show their own texts, and an empty call-to-action adds nothing to the
        // joined row text.
        show(new NativeAd("Acme", "Sponsored", "Install"), cat("2", "Drama", 1), new NativeAd("Beta", "Shop", ""));
        assertEquals(asList("Acme | Sponsored | Install", "Drama", "Beta | Shop"), rows());
        // The call-to-action button is VISIBLE when it has text, and INVISIBLE, still taking
        // space, when it has none.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals(View.INVISIBLE, row(2).findViewById(R.id.native_ad_call_to_action).getVisibility());

        Object[] cats = {cat("2", "Drama", 1), cat("1", "Action", 1), cat("3", "Comedy", 1)};
        // With no sort setting, categories keep the given order and use the left-to-right icon.
        show(cats);
        assertEquals(asList("Drama", "Action", "Comedy"), rows());
        assertEquals(R.drawable.category_icon, iconOf(row(0), R.id.category_icon));
        // Sort value 1 orders names from A to Z; show() is called again so that a new adapter
        // picks up the setting.
        TestData.setting(context, "settings", "series_new_flow_sort", "1");
        show(cats);
        assertEquals(asList("Action", "Comedy", "Drama"), rows());
        // When an ad sits between categories under sort 1, the ad comes first and the categories
        // are sorted after it.
        show(cats[0], new NativeAd("Acme", "Sponsored", "Install"), cats[1], cats[2]);
        assertEquals(asList("Acme | Sponsored | Install", "Action", "Comedy", "Drama"), rows());
        // Sort value 2 orders names from Z to A, and Arabic as the selected language switches the
        // row icon to the right-to-left drawable.
        TestData.setting(context, "settings", "series_new_flow_sort", "2");
        TestData.setting(context, "settings", "selected_language", "Arabic");
        show(cats);
        assertEquals(asList("Drama", "Comedy", "Action"), rows());
        assertEquals(R.drawable.category_icon_rtl, iconOf(row(0), R.id.category_icon));
    }

    /** D-pad up/down move the selection, not past either end. */
    @Test
    public void dpadMovesSelectionWithinTheList() {
        SeriesCategoryAdapter adapter = show(cat("1", "A", 1), cat("2", "B", 1), cat("3", "C", 1));
        // Lets the RecyclerView itself take focus ahead of its rows, so D-pad events are
        // dispatched to the list rather than to a row.
        list.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        list.setFocusable(true);
        assertTrue(list.requestFocus());

        // The selection starts at 0: up at the top is not consumed, two downs reach the last row,
        // 2, and a further down is not consumed.
        assertFalse(key(KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(key(KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(key(KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(2, adapter.selectedPosition);
        assertFalse(key(KeyEvent.KEYCODE_DPAD_DOWN));
        // A key release is not consumed and leaves the selection at 2; only key presses move it.
        assertFalse(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP)));
        assertEquals(2, adapter.selectedPosition);
        assertTrue(key(KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(1, adapter.selectedPosition);
    }

    private boolean key(int code) {
        // Only ACTION_DOWN events are sent, and idle() lets any posted focus or scroll work run
        // before the next key.
        boolean consumed = list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        TestData.idle();
        return consumed;
    }

    /** filterCategories: narrowing, shorter query, ads dropped, no-category text, "" restores. */
    @Test
    public void filterCategoriesThroughFilterRunnable() {
        // The ad sits between categories so the test can show that filtering drops it and the
        // empty query brings it back.
        SeriesCategoryAdapter adapter = show(cat("1", "Drama", 1), new NativeAd("Acme", "Ad", "Go"), cat("2", "Dramedy", 1), cat("3", "Comedy", 1));
        // A detached TextView handed to the adapter, which shows or hides the no-category message
        // on it.
        TextView noCategory = new TextView(host);
        noCategory.setVisibility(View.GONE);

        // Matching is a case-insensitive substring test, so DRAM matches both Drama and Dramedy.
        filter(adapter, noCategory, "DRAM", "Drama", "Dramedy");
        filter(adapter, noCategory, "drame", "Dramedy");
        filter(adapter, noCategory, "comed", "Comedy");
        // "med" after "comed" widens the result again, so each query is matched against the full
        // list rather than the previous result.
        filter(adapter, noCategory, "med", "Dramedy", "Comedy");
        // No match empties the list and shows the no-category message with its string resource.
        filter(adapter, noCategory, "xyz");
        assertEquals(View.VISIBLE, noCategory.getVisibility());
        assertEquals(context.getString(R.string.no_category_found), noCategory.getText().toString());
        // The empty query restores every original item, the ad included, in the first order.
        filter(adapter, noCategory, "", "Drama", "Acme | Ad | Go", "Dramedy", "Comedy");
    }

    private void filter(SeriesCategoryAdapter adapter, TextView noCategory, String query, String... expected) {
        adapter.filterCategories(query, noCategory);
        // Filtering finishes asynchronously, so the helper polls until the rows match. When no
        // rows are expected, it also requires the no-category message to be visible.
        TestData.waitUntil("filter \"" + query + "\"", () -> rows().equals(asList(expected))
            && (expected.length > 0 || noCategory.getVisibility() == View.VISIBLE));
    }

    private void seedSources() {
        // One default panel source and one non-default URL source, enough to produce both basic
        // label forms.
        TestData.insert(context, "epg_sources", "name", "Panel guide", "source_type", "panel", "default_source", "1");
        TestData.insert(context, "epg_sources", "name", "Europe", "source_type", "url", "epgurl", "http://eu", "default_source", "0");
    }

    private EPGSettingsActivity openEpg() {
        // Each call builds a new activity and points list at that activity's source list, so later
        // row reads use the newest screen.
        EPGSettingsActivity activity = Robolectric.buildActivity(EPGSettingsActivity.class).setup().get();
        TestData.idle();
        list = activity.findViewById(R.id.epg_sources_list);
        return activity;
    }

    /** EPG sources: default and URL rows, icons, showSourceName; a click opens the source's settings. */
    @Test
    public void epgSettingsListSourcesAndOpenTheirSettings() {
        seedSources();
        EPGSettingsActivity activity = openEpg();

        // The default panel source shows a fixed label without its name, and the URL source shows
        // its name and URL. sourceName shows the default source's name.
        assertEquals(asList("Panel API (Default)", "Europe | http://eu"), rows());
        assertEquals("Panel guide", activity.sourceName.getText().toString());
        // Panel sources use the service icon and URL sources the playlist icon.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.icon).getVisibility());
        assertEquals(R.drawable.epg_ic_service_icon, iconOf(row(0), R.id.icon));
        assertEquals(R.drawable.epg_ic_playlist_icon, iconOf(row(1), R.id.icon));

        // Clicking a row opens a dialog titled with the source name. Its message is the source
        // type, with the URL on a second line for URL sources.
        row(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Europe", shadowOf(dialog).getTitle().toString());
        assertEquals("url\nhttp://eu", shadowOf(dialog).getMessage().toString());
        row(0).performClick();
        assertEquals("panel", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** EPG labels: SHOW_SOURCE_NAME, non-default panel source, default URL source. */
    @Test
    public void epgLabelsFollowShowSourceName() {
        seedSources();
        // Adds a non-default panel source and a second default source, this one a URL source, to
        // cover the remaining label forms.
        TestData.insert(context, "epg_sources", "name", "Backup", "source_type", "panel", "default_source", "0");
        TestData.insert(context, "epg_sources", "name", "World", "source_type", "url", "epgurl", "http://w", "default_source", "1");
        openEpg();
        // A non-default panel source reads Panel API without (Default); a default URL source gets
        // (Default) after its name and keeps its URL.
        assertEquals(asList("Panel API (Default)", "Europe | http://eu", "Panel API", "World (Default) | http://w"), rows());

        // Setting this static flag changes it for the rest of the test; the activity is opened
        // again so the list is rebuilt with the flag on. Panel labels gain a name prefix, while
        // URL rows stay as they were.
        AppConstants.SHOW_SOURCE_NAME = true;
        EPGSettingsActivity activity = openEpg();
        assertEquals(asList("Panel guide - Panel API (Default)", "Europe | http://eu", "Backup - Panel API", "World (Default) | http://w"), rows());
        // With two default sources, sourceName is expected to show World, the one inserted later.
        assertEquals("World", activity.sourceName.getText().toString());
    }

    /** EPG import statuses and their colours, and a source without status. */
    @Test
    public void epgRowsShowTheirImportStatus() {
        // Times are stored as millisecond strings taken from one now value, so ages are exact
        // apart from the time the test itself takes.
        long now = System.currentTimeMillis();
        String t = "" + now;
        // Each pair is a status code and a time: now, 11 minutes ago, 90 seconds ago, or empty. A
        // null status covers a row whose status is missing.
        String[][] statuses = {{"3", t}, {"3", "" + (now - 11 * 60 * 1000)}, {"1", "" + (now - 90000)}, {"1", ""},
            {"0", t}, {"2", t}, {"7", t}, {null, t}, {"3", ""}};
        for (int i = 0; i < statuses.length; i++) {
            TestData.insert(context, "epg_sources", "name", "S" + i, "source_type", "url", "epgurl", "u" + i, "default_source", "0");
            // source_ref i + 1 pairs each status with the source inserted in the same pass; this
            // relies on source rows being numbered from 1 in insert order.
            TestData.insert(context, "import_status", "type", "epg", "source_ref", i + 1, "status", statuses[i][0], "time", statuses[i][1]);
        }
        // This vod status uses source_ref 9, the same reference as S8's epg status. S8 is still
        // expected to read Idle, so only epg statuses count, and S9 gets no status row at all.
        TestData.insert(context, "import_status", "type", "vod", "source_ref", 9, "status", "1", "time", now);
        TestData.insert(context, "epg_sources", "name", "S9", "source_type", "url", "epgurl", "u9", "default_source", "0");
        openEpg();

        List<String> rows = rows();
        // Status 3 set now reads Idle, but the same status 11 minutes old reads Waiting….
        assertEquals(asList("S0 | u0 | Idle", "S1 | u1 | Waiting…"), rows.subList(0, 2));
        // Status 1 started 90 seconds ago shows an elapsed time of 1:30. The pattern accepts any
        // digit after 1:3 to allow for seconds that pass during the test.
        assertTrue(rows.get(2), rows.get(2).matches("S2 \\| u2 \\| Updating… \\| Elapsed: 1:3\\d"));
        // Status 1 with an empty time shows Elapsed: 0:00. Statuses 0 and 7 and a null status read
        // Cancelled, 2 reads Waiting…, and 3 with no time reads Idle. S9, with no status, has no
        // status text.
        assertEquals(asList("S3 | u3 | Updating… | Elapsed: 0:00", "S4 | u4 | Cancelled", "S5 | u5 | Waiting…",
            "S6 | u6 | Cancelled", "S7 | u7 | Cancelled", "S8 | u8 | Idle", "S9 | u9"), rows.subList(3, 10));
        for (int i = 1; i < 8; i++) {
            // Rows S1 to S7 are checked: the two Updating rows, S2 and S3, use the in-progress
            // colour, and every other row, Waiting… and Cancelled alike, uses the error colour. S0
            // and S8, both Idle, are not checked.
            int colour = context.getColor(i == 2 || i == 3 ? R.color.colorInProgress : R.color.colorError);
            assertEquals("S" + i, colour, ((TextView) row(i).findViewById(R.id.status_text)).getCurrentTextColor());
        }
    }
}
