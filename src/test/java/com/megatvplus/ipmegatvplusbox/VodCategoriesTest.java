/*
 * Robolectric tests for the movie category screens: VodAllDataSingleActivity, the two sub-category
 * screens and VodCategoriesAdapter hosted in a bare Activity. setUp logs in as app type "api" and
 * seeds the database. The data is a category tree (top-level 20 and 30, 20 holding 21 and 22, 22
 * holding 23), special ids -1 and -4, six movies, one series, favourites by id and by URL, and a
 * recent watch. Each screen row is read as its visible texts joined with " | ", so counts can be
 * checked as strings like "Action | 2". Clicks are checked through the Intent the shadow activity
 * recorded.
 */
package com.megatvplus.ipmegatvplusbox;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;
import app.config.TaskHolder;
import app.series.VodCategoriesAdapter;
import app.series.VodCategory;

import com.facebook.ads.NativeAd;
import com.megatvplus.ipmegatvplusbox.model.VodAllCategoriesSingleton;
import com.megatvplus.ipmegatvplusbox.view.activity.VodActivityLayout;
import com.megatvplus.ipmegatvplusbox.view.activity.VodActivityNewFlowSecondSubCategories;
import com.megatvplus.ipmegatvplusbox.view.activity.VodActivityNewFlowSubCategories;
import com.megatvplus.ipmegatvplusbox.view.activity.VodAllDataSingleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1600dp")
public class VodCategoriesTest {
    /**
     * JUnit makes a new instance per test, so each test reads the application created for it.
     */
    private final Context c = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestData.reset();
        // An empty server URL is enough here; these screens read the local database.
        TestData.login(c, "api", "");
        // The counter column is what a category shows unless a special id or the data replaces it,
        // as the expected rows show.
        category("-1", "Favourites", "0", 0);
        category("-4", "Recently watched", "0", 0);
        category("20", "Action", "0", 2);
        category("30", "Documentary", "0", 1);
        category("21", "Heist", "20", 0);
        category("22", "Chase", "20", 0);
        category("23", "Car chase", "22", 0);
        movie(201, "Bank Job", "20");
        movie(202, "Vault", "21");
        movie(203, "Getaway", "21");
        movie(204, "Oceans", "30");
        movie(205, "Skid", "23");
        // Category -3 has only this movie, which is why the api count for id -3 is 1.
        movie(206, "Lost Reel", "-3");
        // Its URL is also among the m3u favourites, yet the m3u Favourites count is 2, not 3, so
        // only the two movie URLs count.
        TestData.insert(c, "streams", "stream_type", "series", "stream_id", 41, "name", "Dark Harbour", "url", "http://h/41");
        // One vod favourite by id, which gives the api Favourites count of 1.
        TestData.insert(c, "favourites", "type", "vod", "stream_id", 204, "category_id", "30", "user_id", 1);
        for (String url : asList("http://h/204", "http://h/205", "http://h/41")) {
            TestData.insert(c, "m3u_favourites", "url", url, "user_id", 1);
        }
        // One recent movie, which gives Recently watched its count of 1.
        TestData.insert(c, "recent_watch", "stream_id", "201", "stream_type", "movie", "user_id", 1);
    }

    /** Counts per category, the selected row, a click loading the category into the content pane. */
    @Test
    public void vodScreenCountsAndLoadsClickedCategory() {
        VodAllDataSingleActivity a = open(VodAllDataSingleActivity.class, "20", "Action");
        // Favourites and Recently watched take counts from their tables, while Action and
        // Documentary keep their counter values. Sub-categories are absent because their parent is
        // not "0".
        List<String> expected = asList("Favourites | 1", "Recently watched | 1", "Action | 2", "Documentary | 1");
        // Polled, because the counts arrive after the first layout.
        TestData.waitUntil("favourite count", () -> rows(a.categoryList).equals(expected));
        // Row 2 is selected because the intent's category_id is 20, which is Action's position.
        assertTrue(selected(a, 2));
        assertFalse(selected(a, 3));

        row(a.categoryList, 3).performClick();
        // Oceans is the only movie in category 30.
        TestData.waitUntil("movies", () -> a.contentText.getText().toString().equals("Oceans"));
        assertEquals("Documentary", a.contentTitle.getText().toString());
        assertEquals(3, a.selectedCategoryPosition);
        assertEquals(View.GONE, a.contentProgress.getVisibility());
        // The selection background is moved by posted work, so the looper is drained before
        // checking it.
        TestData.idle();
        assertTrue(selected(a, 3));
        assertFalse(selected(a, 2));
    }

    /** The favourites count by app type and flag, hidden counts for stalker_api. */
    @Test
    public void vodScreenCountsByAppType() {
        TestData.login(c, "m3u", "");
        // Null extras: the screen still lists all top-level categories.
        VodAllDataSingleActivity m3u = open(VodAllDataSingleActivity.class, null, null);
        // The m3u count is 2, from the movie URLs of 204 and 205.
        TestData.waitUntil("m3u favourites", () -> rows(m3u.categoryList).get(0).equals("Favourites | 2"));

        // With this flag set the count comes from the singleton's vod favourite list (3 entries
        // here), not from the tables.
        AppConstants.favouritesEnabled = true;
        VodAllCategoriesSingleton.getInstance().getVodFavList().addAll(asList("a", "b", "c"));
        assertEquals("Favourites | 3", rows(open(VodAllDataSingleActivity.class, null, null).categoryList).get(0));

        TestData.login(c, "stalker_api", "");
        VodAllDataSingleActivity stalker = open(VodAllDataSingleActivity.class, null, null);
        // For stalker_api the rows carry names only; empty count texts are dropped by
        // TestData.texts.
        assertEquals(asList("Favourites", "Recently watched", "Action", "Documentary"), rows(stalker.categoryList));
    }

    /** A click cancels a RUNNING TaskHolder.task only and keeps its own load there. */
    @Test
    public void clickCancelsOnlyRunningTask() {
        VodAllDataSingleActivity a = open(VodAllDataSingleActivity.class, null, null);
        // The latch is never counted down, so doInBackground blocks and the task stays RUNNING.
        CountDownLatch never = new CountDownLatch(1);
        AsyncTask<Void, Void, Void> running = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                try {
                    never.await();
                } catch (InterruptedException ignored) {
                }
                return null;
            }
        };
        // executeOnExecutor returns the task itself, so TaskHolder.task holds the running task.
        TaskHolder.task = running.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        row(a.categoryList, 2).performClick();
        TestData.idle();
        assertTrue(running.isCancelled());

        // Never executed, so this task is PENDING.
        AsyncTask<Void, Void, Void> pending = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }
        };
        TaskHolder.task = pending;
        row(a.categoryList, 3).performClick();
        // A click leaves a PENDING task alone but still puts its own load in TaskHolder.task.
        assertFalse(pending.isCancelled());
        assertNotSame(pending, TaskHolder.task);
        TestData.waitUntil("movies", () -> a.contentText.getText().toString().equals("Oceans"));
    }

    /** The search box filters by name and shows the no-results view only when nothing matches. */
    @Test
    public void vodScreenSearch() {
        VodAllDataSingleActivity a = open(VodAllDataSingleActivity.class, null, null);
        // "zzz" matches no category name, so the list empties and noResults is shown.
        a.searchBox.setText("zzz");
        TestData.waitUntil("no results", () -> a.noResults.getVisibility() == View.VISIBLE);
        assertEquals(0, a.adapter.getItemCount());
        // "DOC" finds Documentary, so matching ignores case.
        a.searchBox.setText("DOC");
        TestData.waitUntil("one row", () -> a.noResults.getVisibility() == View.GONE);
        assertEquals(asList("Documentary | 1"), rows(a.categoryList));
    }

    /** Sub-category counts, a click opening the second level or the movies, the progress bar hidden by either. */
    @Test
    public void subCategoriesOpenNextLevelOrMovies() {
        VodActivityNewFlowSubCategories action = open(VodActivityNewFlowSubCategories.class, "20", "Action");
        RecyclerView list = action.findViewById(R.id.category_list);
        // Heist shows 2 from its two movies though its counter is 0. Chase shows no count, because
        // it has a sub-category instead.
        assertEquals(asList("Heist | 2", "Chase"), rows(list));
        // Heist has no children, so a click goes straight to the movie list.
        assertOpens(action, row(list, 0), VodActivityLayout.class, "21", "Heist");
        // Taken before the click, because the row is checked again after the next screen starts.
        View chaseProgress = row(list, 1).findViewById(R.id.loadingbar);
        Intent second = assertOpens(action, row(list, 1), VodActivityNewFlowSecondSubCategories.class, "22", "Chase");
        // The bar is shown on click and only hidden once the next screen has been set up;
        // destroying that screen keeps it hidden.
        assertEquals(View.VISIBLE, chaseProgress.getVisibility());
        ActivityController<VodActivityNewFlowSecondSubCategories> chaseScreen = Robolectric.buildActivity(VodActivityNewFlowSecondSubCategories.class, second).setup();
        assertEquals(View.GONE, chaseProgress.getVisibility());
        chaseScreen.pause().stop().destroy();
        assertEquals(View.GONE, chaseProgress.getVisibility());

        // The second-level class is assigned to a VodActivityNewFlowSubCategories variable, so it
        // is a subclass and shares the same fields.
        VodActivityNewFlowSubCategories chase = open(VodActivityNewFlowSecondSubCategories.class, "22", "Chase");
        RecyclerView carChase = chase.findViewById(R.id.category_list);
        // Car chase counts its one movie, Skid.
        assertEquals(asList("Car chase | 1"), rows(carChase));
        View progress = row(carChase, 0).findViewById(R.id.loadingbar);
        Intent movies = assertOpens(chase, row(carChase, 0), VodActivityLayout.class, "23", "Car chase");
        assertEquals(View.VISIBLE, progress.getVisibility());
        VodActivityLayout layout = Robolectric.buildActivity(VodActivityLayout.class, movies).setup().get();
        // Building the movie screen from the captured intent shows Skid and hides the clicked
        // row's bar.
        assertEquals("Skid", ((TextView) layout.findViewById(R.id.content_text)).getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** The search narrows, restarts from all rows when shorter, and shows no_results. */
    @Test
    public void subCategorySearch() {
        VodActivityNewFlowSubCategories a = open(VodActivityNewFlowSubCategories.class, "20", "Action");
        TextView box = a.findViewById(R.id.search_box);
        // "ch" matches only Chase. "he" then matches only Heist, because "Chase" contains no "he",
        // so the list is not narrowed from the earlier result.
        box.setText("ch");
        TestData.waitUntil("Chase", () -> a.adapter.getItemCount() == 1);
        box.setText("he");
        TestData.waitUntil("Heist", () -> rows(a.findViewById(R.id.category_list)).equals(asList("Heist | 2")));
        // The shorter "e" gets both rows back, so each query filters the full list again.
        box.setText("e");
        TestData.waitUntil("both", () -> a.adapter.getItemCount() == 2);
        box.setText("xyz");
        TestData.waitUntil("no results", () -> a.noResults.getVisibility() == View.VISIBLE);
        assertEquals(0, a.adapter.getItemCount());
    }

    /** A host's rows with counts and an ad row; a click opens the sub-categories. */
    @Test
    public void controlShowsRowsAndOpensSubCategories() {
        // The list mixes categories and an ad; an ad row's three texts join as "Acme | Sponsored |
        // Install".
        RecyclerView list = host(new ArrayList<>(asList(new VodCategory("20", "Action", 2), new VodCategory("-1", "Favourites", 0),
                new NativeAd("Acme", "Sponsored", "Install"), new VodCategory("30", "Documentary", 1))));
        // The Favourites row's counter 0 is replaced by 1 from the favourites table, after a
        // delay.
        TestData.waitUntil("favourite count", () -> rows(list).get(1).equals("Favourites | 1"));
        assertEquals(asList("Action | 2", "Favourites | 1", "Acme | Sponsored | Install", "Documentary | 1"), rows(list));
        row(list, 3).performClick();
        // A null click checks the intent the row click above already started.
        assertOpens((Activity) list.getContext(), null, VodActivityNewFlowSubCategories.class, "30", "Documentary");
        // Clicking also moves focusedPosition to the clicked row.
        assertEquals(3, ((VodCategoriesAdapter) list.getAdapter()).focusedPosition);
    }

    /** Counts of the special ids for m3u and a panel type. */
    @Test
    public void controlCountsByAppType() {
        List<Object> items = new ArrayList<>();
        // Every item gets counter 9, so any other number shown comes from the data.
        for (String id : asList("-1", "0", "-3", "-4", "20")) {
            items.add(new VodCategory(id, "C" + id, 9));
        }
        RecyclerView api = host(new ArrayList<>(items));
        // For api, -1 becomes 1 (favourites row), 0 becomes 6 (all six movies), -3 becomes 1 (Lost
        // Reel), -4 becomes 1 (recent watch), and 20 keeps 9.
        TestData.waitUntil("api", () -> rows(api).equals(asList("C-1 | 1", "C0 | 6", "C-3 | 1", "C-4 | 1", "C20 | 9")));
        TestData.login(c, "m3u", "");
        // This host gets the original list while the api host got a copy. For m3u, -1 becomes 2
        // (movie URLs) and -4 becomes 1, while 0 and -3 keep their 9.
        RecyclerView m3u = host(items);
        TestData.waitUntil("m3u", () -> rows(m3u).equals(asList("C-1 | 2", "C0 | 9", "C-3 | 9", "C-4 | 1", "C20 | 9")));
    }

    /** Sort setting, D-pad focus moves within the rows, filterCategories with its no-results text. */
    @Test
    public void controlSortsMovesFocusAndFilters() {
        // Sort "2" orders names Z to A, giving Drama, Documentary, Action.
        TestData.setting(c, "settings", "vod_new_flow_sort", "2");
        RecyclerView list = host(new ArrayList<>(asList(new VodCategory("30", "Documentary", 1), new VodCategory("20", "Action", 2),
                new VodCategory("40", "Drama", 3))));
        assertEquals(asList("Drama | 3", "Documentary | 1", "Action | 2"), rows(list));
        // Sort "1" orders names A to Z and puts the ad row first.
        TestData.setting(c, "settings", "vod_new_flow_sort", "1");
        assertEquals(asList("Acme | Sponsored | Install", "Action | 2", "Documentary | 1", "Drama | 3"), rows(host(new ArrayList<>(asList(
                new VodCategory("30", "Documentary", 1), new VodCategory("40", "Drama", 3), new NativeAd("Acme", "Sponsored", "Install"),
                new VodCategory("20", "Action", 2))))));

        VodCategoriesAdapter adapter = (VodCategoriesAdapter) list.getAdapter();
        // Lets the list take focus itself so its key handling sees the D-pad events.
        list.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        assertTrue(list.requestFocus());
        // Up on the first row is not consumed; two downs move to row 2, and a third down at the
        // last row is not consumed.
        assertFalse(key(list, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(key(list, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(key(list, KeyEvent.KEYCODE_DPAD_DOWN));
        assertFalse(key(list, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(2, adapter.focusedPosition);
        assertTrue(key(list, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(1, adapter.focusedPosition);

        // The view starts GONE, so seeing it VISIBLE proves the filter showed it.
        TextView empty = new TextView(c);
        empty.setVisibility(View.GONE);
        adapter.filterCategories("dr", empty);
        TestData.waitUntil("Drama", () -> adapter.getItemCount() == 1);
        adapter.filterCategories("ac", empty);
        TestData.waitUntil("Action", () -> rows(list).equals(asList("Action | 2")));
        adapter.filterCategories("zzz", empty);
        TestData.waitUntil("no results", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No results found", empty.getText().toString());
        // An empty query restores all three rows.
        adapter.filterCategories("", empty);
        TestData.waitUntil("all rows", () -> adapter.getItemCount() == 3);
    }

    private void category(String id, String name, String parent, int counter) {
        TestData.insert(c, "categories", "category_id", id, "category_name", name, "type", "movie", "parent_id", parent, "counter", counter);
    }

    private void movie(int id, String name, String categoryId) {
        TestData.insert(c, "streams", "stream_type", "movie", "stream_id", id, "name", name, "category_id", categoryId, "url", "http://h/" + id);
    }

    /**
     * Null extras are allowed; the screen then opens without a preselected category.
     */
    private <T extends Activity> T open(Class<T> type, String id, String name) {
        Intent intent = new Intent(c, type).putExtra("category_id", id).putExtra("category_name", name);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestData.idle();
        return activity;
    }

    private static RecyclerView host(List<Object> items) {
        // A bare Activity hosts the adapter so it is tested apart from the screens; the idle lays
        // out the rows.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new VodCategoriesAdapter(items, host));
        host.setContentView(list);
        TestData.idle();
        return list;
    }

    private static Intent assertOpens(Activity from, View click, Class<?> screen, String id, String name) {
        if (click != null) {
            click.performClick();
        }
        // Pops the oldest started intent; with none recorded this returns null and the next line
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("category_id"));
        assertEquals(name, next.getStringExtra("category_name"));
        return next;
    }

    private static boolean key(RecyclerView list, int code) {
        // Only the key-down is sent; the idle lets focus changes posted by the list settle.
        boolean taken = list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        TestData.idle();
        return taken;
    }

    private static boolean selected(Activity a, int position) {
        View row = row(a.findViewById(R.id.category_list), position);
        // Drawables loaded from the same resource share a ConstantState, so identity shows the
        // selected background is set.
        return row.getBackground().getConstantState() == a.getDrawable(R.drawable.selected_category).getConstantState();
    }

    private static View row(RecyclerView list, int position) {
        // Returns the row's view; a position that is not laid out gives a null holder and a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row's visible texts in layout order, joined with " | ".
            rows.add(String.join(" | ", TestData.texts(row(list, i))));
        }
        return rows;
    }
}
