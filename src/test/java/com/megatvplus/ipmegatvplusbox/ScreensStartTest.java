/*
 * Starts each listed activity through Robolectric's full setup and checks that a view with the
 * given id exists in its content, so a screen that throws during startup, or inflates a layout
 * without that id, fails the test. assertShows does the launch and the lookup, and the single test
 * calls it once per screen with the id that screen's layout is expected to contain.
 */
package com.megatvplus.ipmegatvplusbox;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.megatvplus.ipmegatvplusbox.miscelleneious.chromecastfeature.ExpandedControlsActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.EPGSettingsActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.HoneyPlayer;
import com.megatvplus.ipmegatvplusbox.view.activity.PlayExternalPlayerActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.SearchActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesActivitNewFlowSubCat;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesActivityNewFlowSubCategoriesM3U;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesDetailActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.VodActivityLayout;
import com.megatvplus.ipmegatvplusbox.view.activity.VodActivityNewFlowSecondSubCategories;
import com.megatvplus.ipmegatvplusbox.view.activity.VodActivityNewFlowSubCategories;
import com.megatvplus.ipmegatvplusbox.view.activity.VodAllDataSingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every activity of the manifest starts and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {

    private void assertShows(Class<? extends Activity> type, int viewId) {
        // setup() drives the activity through onCreate, onStart and onResume, so any exception
        // thrown there fails the test before the view lookup runs.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // The simple class name is the failure message, so a null lookup names the screen whose
        // layout lacked the id.
        assertNotNull(type.getSimpleName(), activity.findViewById(viewId));
    }

    @Test
    public void everyScreenShowsItsLayout() {
        // Several screens share an id such as series_list or screen_title, so each check proves
        // only that some layout with that id was inflated, not which layout it was.
        assertShows(SeriesAllDataSingleActivity.class, R.id.series_list);
        assertShows(SeriesActivitNewFlowSubCat.class, R.id.series_list);
        assertShows(SeriesActivityNewFlowSubCategoriesM3U.class, R.id.series_list);
        assertShows(SearchActivity.class, R.id.series_list);
        assertShows(VodAllDataSingleActivity.class, R.id.content_pane);
        assertShows(VodActivityNewFlowSubCategories.class, R.id.category_list);
        assertShows(VodActivityNewFlowSecondSubCategories.class, R.id.category_list);
        assertShows(EPGSettingsActivity.class, R.id.epg_sources_list);
        assertShows(SeriesDetailActivity.class, R.id.screen_title);
        assertShows(VodActivityLayout.class, R.id.screen_title);
        assertShows(HoneyPlayer.class, R.id.video_view);
        assertShows(PlayExternalPlayerActivity.class, R.id.screen_title);
        assertShows(ExpandedControlsActivity.class, R.id.screen_title);
    }
}
