/*
 * Runs the app's screens end to end in one test. It seeds the database, logs in against local
 * panel and portal servers, acts on each screen like a user, and prints the visible texts and list
 * rows. Every step that starts background work waits through TestData.waitUntil before printing,
 * so the output reflects finished loads. The panel login covers series lists, search, continue
 * watching and the VOD screens. The stalker login then checks that a long press stores a favourite
 * at the portal.
 */
package com.megatvplus.ipmegatvplusbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.megatvplus.ipmegatvplusbox.view.activity.EPGSettingsActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.VodActivityNewFlowSubCategories;
import com.megatvplus.ipmegatvplusbox.view.activity.VodAllDataSingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import server.PanelServer;
import server.PortalServer;

/**
 * The start run (README): starts the app's screens under Robolectric on demo data, with the panel
 * and portal stand-ins, and prints what each screen shows. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1600dp")
public class AppStart {

    /**
     * The steps depend on their order: the stalker part rewrites the saved login, so it comes
     * after every panel screen.
     */
    @Test
    public void start() throws Exception {
        // Clears earlier data so the expected counts below, such as a single search hit, hold.
        TestData.reset();
        Context context = RuntimeEnvironment.getApplication();
        // Started before login, because the login stores the server's URL.
        PanelServer panel = new PanelServer(Paths.get("src/test/resources/panel_series.json"));
        TestData.login(context, "api", panel.getUrl());
        seed(context);

        // Category 10 holds the three seeded series Dark Harbour, Quiet Valley and Day's End.
        SeriesAllDataSingleActivity drama = open(SeriesAllDataSingleActivity.class, "10", "Drama");
        print("Series: Drama", drama);
        drama.searchBox.setText("dark");
        // The wait expects exactly one match, Dark Harbour, once the adapter's filter has
        // published.
        TestData.waitUntil("search", () -> drama.adapter.getItemCount() == 1);
        print("Series: Drama, search \"dark\"", drama);

        // Two recent-watch rows were seeded, with Dark Harbour watched a second later than Quiet
        // Valley.
        SeriesAllDataSingleActivity continueWatching = open(SeriesAllDataSingleActivity.class, "continue_watching", "Continue watching");
        print("Series: continue watching", continueWatching);
        RecyclerView rows = continueWatching.seriesList;
        // The click leads to a series info request to the panel; the started player intent arrives
        // afterwards.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardViewSeries).performClick();
        // peek leaves the recorded intent in place, so getNextStartedActivity below can take it.
        TestData.waitUntil("the panel's series info", () -> shadowOf(continueWatching).peekNextStartedActivity() != null);
        Intent played = shadowOf(continueWatching).getNextStartedActivity();
        System.out.println("   click on row 1 -> " + played.getComponent().getShortClassName() + " plays " + played.getStringExtra("url"));

        // With a null id no extras are set, so the adapter gets an empty selected id.
        VodAllDataSingleActivity vod = open(VodAllDataSingleActivity.class, null, null);
        // The printed title takes position 2 to be Action, after the seeded Favourites and
        // Recently watched categories.
        vod.categoryList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Ends once LoadCategoryTask has written names into the pane; Bank Job is the only movie
        // seeded directly in category 20.
        TestData.waitUntil("the category's movies", () -> vod.contentText.getText().length() > 0);
        print("VOD categories, \"Action\" clicked", vod);

        // Action, id 20, has the seeded children Heist and Chase; Car chase sits one level lower,
        // under Chase.
        print("VOD sub-categories of Action", open(VodActivityNewFlowSubCategories.class, "20", "Action"));
        print("EPG settings", open(EPGSettingsActivity.class, null, null));

        // Created with the same token the preferences below store.
        PortalServer portal = new PortalServer("portal-token");
        TestData.login(context, "stalker_api", panel.getUrl());
        // commit writes synchronously, so the screen opened next reads the portal URL, MAC and
        // token.
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit().putString("portal_url", portal.getUrl())
                .putString("mac_address", "00:1A:79:00:00:01").putString("stalker_token", "portal-token").commit();
        SeriesAllDataSingleActivity stalker = open(SeriesAllDataSingleActivity.class, "10", "Drama");
        // Quiet Valley has no seeded favourite, unlike Dark Harbour, so the long press should add
        // one rather than remove it.
        View quietValley = stalker.seriesList.findViewHolderForAdapterPosition(1).itemView;
        quietValley.findViewById(R.id.cardViewSeries).performLongClick();
        // The favourite mark turning visible is taken as the portal's answer having reached the
        // row.
        TestData.waitUntil("the portal's favourites", () -> quietValley.findViewById(R.id.imageViewFav).getVisibility() == View.VISIBLE);
        print("Series: Drama (stalker portal), long press on Quiet Valley", stalker);
        // Reads back what the portal stored for this MAC, to confirm the request arrived.
        System.out.println("   portal favourites of 00:1A:79:00:00:01: " + portal.getFavourites("00:1A:79:00:00:01"));
        portal.stop();
        panel.stop();
    }

    /**
     * Extras are added only with a category id, so a null id starts the screen with neither extra.
     * setup takes the activity through create, start, resume and visible.
     */
    private static <T extends Activity> T open(Class<T> type, String categoryId, String categoryName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (categoryId != null) {
            intent.putExtra("category_id", categoryId).putExtra("category_name", categoryName);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestData.idle();
        return activity;
    }

    /**
     * Starts at the activity's content frame, so only the views of the screen's own layout print.
     */
    private static void print(String title, Activity activity) {
        System.out.println("== " + title);
        print(activity.findViewById(android.R.id.content), "   ");
    }

    /** One line per text, one line per list row. */
    private static void print(View view, String indent) {
        // A hidden view skips its whole subtree, so a gone no-result view prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Checked before ViewGroup because a RecyclerView is one. Only rows currently laid out as
        // children print, not every adapter item.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                View fav = row.findViewById(R.id.imageViewFav);
                // Rows whose favourite icon is visible get the suffix; rows without that view get
                // none.
                String mark = fav != null && fav.getVisibility() == View.VISIBLE ? "  [favourite]" : "";
                System.out.println(indent + "row: " + String.join(" | ", TestData.texts(row)) + mark);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else {
            // A leaf view may yield several texts or none, one line each.
            for (String text : TestData.texts(view)) {
                System.out.println(indent + text);
            }
        }
    }

    /**
     * Fills the tables the screens read: series with their categories, favourites and continue
     * watching; then movie categories with a sub-category tree and movies; then EPG sources with
     * their import statuses.
     */
    private static void seed(Context c) {
        // One timestamp anchors every last_watched and import time, so their order does not depend
        // on how fast the inserts run.
        long now = System.currentTimeMillis();
        TestData.insert(c, "categories", "category_id", "10", "category_name", "Drama", "type", "series");
        TestData.insert(c, "categories", "category_id", "11", "category_name", "Comedy", "type", "series");
        TestData.insert(c, "streams", "stream_type", "series", "stream_id", 41, "name", "Dark Harbour", "category_id", "10", "rating", "7.6",
                "cover", "http://127.0.0.1:9/dark.png", "plot", "A harbour town keeps a secret.");
        TestData.insert(c, "streams", "stream_type", "series", "stream_id", 42, "name", "Quiet Valley", "category_id", "10", "rating", "0", "cover", "");
        TestData.insert(c, "streams", "stream_type", "series", "stream_id", 44, "name", "Day's End", "category_id", "10", "rating", "5.2");
        TestData.insert(c, "streams", "stream_type", "series", "stream_id", 43, "name", "Laugh Track", "category_id", "11", "rating", "6");
        TestData.insert(c, "favourites", "type", "series", "stream_id", 41, "category_id", "10", "name", "Dark Harbour", "user_id", 1);
        TestData.insert(c, "series_recent_watch", "id", "4201", "series_id", "41", "series_name", "Dark Harbour", "category_id", "10",
                "season_num", 2, "episode_num", 1, "title", "Storm", "container_extension", "mp4", "elapsed_time", "900000", "duration_sec", "2800",
                "main_series_img", "", "last_watched", now);
        TestData.insert(c, "series_recent_watch", "id", "4211", "series_id", "42", "series_name", "Quiet Valley", "category_id", "10",
                "season_num", 1, "episode_num", 1, "title", "Morning", "container_extension", "avi", "elapsed_time", "60000", "duration_sec", "1800",
                "main_series_img", "", "last_watched", now - 1000);

        // Favourites and Recently watched are seeded as ordinary movie category rows with negative
        // ids.
        TestData.insert(c, "categories", "category_id", "-1", "category_name", "Favourites", "type", "movie");
        TestData.insert(c, "categories", "category_id", "-4", "category_name", "Recently watched", "type", "movie");
        TestData.insert(c, "categories", "category_id", "20", "category_name", "Action", "type", "movie", "counter", 2);
        TestData.insert(c, "categories", "category_id", "30", "category_name", "Documentary", "type", "movie", "counter", 1);
        // parent_id builds the tree: 21 and 22 sit under 20, and 23 sits under 22.
        TestData.insert(c, "categories", "category_id", "21", "category_name", "Heist", "type", "movie", "parent_id", "20");
        TestData.insert(c, "categories", "category_id", "22", "category_name", "Chase", "type", "movie", "parent_id", "20");
        TestData.insert(c, "categories", "category_id", "23", "category_name", "Car chase", "type", "movie", "parent_id", "22");
        TestData.insert(c, "streams", "stream_type", "movie", "stream_id", 201, "name", "Bank Job", "category_id", "20");
        TestData.insert(c, "streams", "stream_type", "movie", "stream_id", 202, "name", "Vault", "category_id", "21");
        TestData.insert(c, "streams", "stream_type", "movie", "stream_id", 203, "name", "Getaway", "category_id", "21");
        TestData.insert(c, "streams", "stream_type", "movie", "stream_id", 204, "name", "Oceans", "category_id", "30");
        // The VOD favourite and the recent watch point at seeded movies 204 and 201.
        TestData.insert(c, "favourites", "type", "vod", "stream_id", 204, "category_id", "30", "user_id", 1);
        TestData.insert(c, "recent_watch", "stream_id", "201", "stream_type", "movie", "user_id", 1);

        // Only the panel guide is marked as the default source.
        TestData.insert(c, "epg_sources", "name", "Panel guide", "source_type", "panel", "default_source", "1");
        TestData.insert(c, "epg_sources", "name", "Europe", "source_type", "url", "epgurl", "http://127.0.0.1:9/eu.xml", "default_source", "0");
        TestData.insert(c, "epg_sources", "name", "Sports", "source_type", "url", "epgurl", "http://127.0.0.1:9/sports.xml", "default_source", "0");
        TestData.insert(c, "epg_sources", "name", "Archive", "source_type", "url", "epgurl", "http://127.0.0.1:9/old.xml", "default_source", "0");
        // The three import rows have different statuses, and the first is ninety seconds older
        // than the other two.
        TestData.insert(c, "import_status", "type", "epg", "source_ref", "2", "status", "1", "time", now - 90000);
        TestData.insert(c, "import_status", "type", "epg", "source_ref", "3", "status", "3", "time", now);
        TestData.insert(c, "import_status", "type", "epg", "source_ref", "4", "status", "0", "time", now);
    }
}
