/*
 * Covers how a series row starts playback. An m3u row plays its stream URL directly. A
 * continue-watching row first asks a local PanelServer, loaded from panel_series.json, for the
 * series info. It then publishes the episodes to EpisodesUsingSinglton and plays the episode's
 * URL. Saved external players put a popup in front of playback, and an open cast session gets the
 * media instead of an activity being started. setUp logs in against the panel, and tearDown stops
 * it after each test.
 */
package com.megatvplus.ipmegatvplusbox;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;

import castframework.CastConnection;
import castframework.CastProvider;

import com.megatvplus.ipmegatvplusbox.miscelleneious.chromecastfeature.ExpandedControlsActivity;
import com.megatvplus.ipmegatvplusbox.model.EpisodesUsingSinglton;
import com.megatvplus.ipmegatvplusbox.model.callback.GetEpisdoeDetailsCallback;
import com.megatvplus.ipmegatvplusbox.model.database.AppDatabase;
import com.megatvplus.ipmegatvplusbox.view.activity.HoneyPlayer;
import com.megatvplus.ipmegatvplusbox.view.activity.PlayExternalPlayerActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.PanelServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1600dp")
public class PlaybackTest {
    /**
     * The m3u stream's own URL, expected unchanged wherever an m3u row plays or casts.
     */
    private static final String M3U_URL = "http://127.0.0.1:9/m3u/dark.mkv";
    /**
     * The link stored for the onestream episode, expected as the played URL once the token path is
     * used.
     */
    private static final String OS_URL = "http://127.0.0.1:9/os/4101.mkv";
    private Context context;
    private PanelServer panel;

    @Before
    public void setUp() throws Exception {
        TestData.reset();
        context = RuntimeEnvironment.getApplication();
        // Each test starts its own panel from the fixture file, and the login points the app at
        // its URL, so expected episode URLs begin with panel.getUrl().
        panel = new PanelServer(Paths.get("src/test/resources/panel_series.json"));
        TestData.login(context, "api", panel.getUrl());
    }

    @After
    public void tearDown() {
        panel.stop();
    }

    /**
     * Builds the screen for the given category and idles until the rows are bound.
     */
    private SeriesAllDataSingleActivity open(String category) {
        Intent intent = new Intent(context, SeriesAllDataSingleActivity.class).putExtra("category_id", category);
        SeriesAllDataSingleActivity activity = Robolectric.buildActivity(SeriesAllDataSingleActivity.class, intent).setup().get();
        TestData.idle();
        return activity;
    }

    /**
     * A plain click on the card, not a long press, is what starts playback.
     */
    private static void click(SeriesAllDataSingleActivity activity, int position) {
        activity.seriesList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardViewSeries).performClick();
    }

    /** Clicks a continue-watching row and waits until the panel's answer closed the loading dialog. */
    private static void clickAndWait(SeriesAllDataSingleActivity activity, int position) {
        click(activity, position);
        // The loading dialog must show as soon as the click lands; waiting then polls until the
        // panel's answer has closed it.
        assertTrue(activity.adapter.progressDialog.isShowing());
        TestData.waitUntil("the series info", () -> !activity.adapter.progressDialog.isShowing());
    }

    /**
     * Switches the saved app type to m3u and lists stream 41 with M3U_URL under category 10, so
     * row 0 plays that URL without asking the panel.
     */
    private SeriesAllDataSingleActivity m3uRow() {
        TestData.setting(context, "loginPrefs", "app_type", "m3u");
        TestData.insert(context, "streams", "stream_type", "series", "stream_id", 41, "name", "Dark Harbour", "category_id", "10", "url", M3U_URL);
        return open("10");
    }

    /**
     * Elapsed time is 900000 and the duration 2800. An empty link makes the episode's URL come
     * from the panel, and a non-empty one is the URL used on the onestream path.
     */
    private void watched(String seriesId, int season, String episodeId, String extension, String link) {
        TestData.insert(context, "series_recent_watch", "id", episodeId, "series_id", seriesId, "series_name", "S", "category_id", "10",
                "season_num", season, "episode_num", 1, "title", "E", "container_extension", extension, "elapsed_time", "900000",
                "duration_sec", "2800", "main_series_img", "", "links", link);
    }

    /**
     * Once players are saved, a click opens a popup: item 0 is the built-in player, then VLC and
     * MX in the order they were inserted.
     */
    private void savePlayers() {
        TestData.insert(context, "external_players", "app_name", "VLC", "package_name", "org.videolan.vlc");
        TestData.insert(context, "external_players", "app_name", "MX", "package_name", "com.mxtech.videoplayer");
    }

    /**
     * Takes the next started intent off the activity's queue and checks its target screen.
     */
    private static Intent next(SeriesAllDataSingleActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Items are picked by index, and the popup's listener is invoked directly.
     */
    private static void choose(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    /**
     * The singleton's lists are untyped here, so each element is cast to the episode callback type
     * to read its id.
     */
    private static List<String> ids(List episodes) {
        List<String> ids = new ArrayList<>();
        for (Object episode : episodes) {
            ids.add(((GetEpisdoeDetailsCallback) episode).getId());
        }
        return ids;
    }

    /** An m3u row click with no saved player plays the row's URL in HoneyPlayer. */
    @Test
    public void m3uClickPlaysInBuiltInPlayer() {
        SeriesAllDataSingleActivity activity = m3uRow();
        click(activity, 0);
        Intent played = next(activity, HoneyPlayer.class);
        assertEquals(M3U_URL, played.getStringExtra("url"));
        // Building HoneyPlayer from the same intent shows that the URL reaches its video view as
        // the path.
        HoneyPlayer player = Robolectric.buildActivity(HoneyPlayer.class, played).setup().get();
        assertEquals(M3U_URL, shadowOf(player.videoView).getVideoPath());
    }

    /** Menu item 0 is the built-in player, item i the i-th saved app, which gets ACTION_VIEW; the hand-off screen closes. */
    @Test
    public void savedPlayersMenuMapsItemsToPlayers() {
        savePlayers();
        SeriesAllDataSingleActivity activity = m3uRow();
        click(activity, 0);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Three items: the built-in player plus the two saved apps.
        assertEquals(3, menu.size());
        assertEquals("Built-in player", menu.getItem(0).getTitle().toString());
        assertEquals("Play with MX", menu.getItem(2).getTitle().toString());
        choose(0);
        assertEquals(M3U_URL, next(activity, HoneyPlayer.class).getStringExtra("url"));
        choose(2);
        // Choosing item 2 hands off to PlayExternalPlayerActivity with MX's name. That activity
        // fires ACTION_VIEW at MX's package with the stream URL as data, then finishes.
        Intent external = next(activity, PlayExternalPlayerActivity.class);
        assertEquals("MX", external.getStringExtra("app_name"));
        PlayExternalPlayerActivity handOff = Robolectric.buildActivity(PlayExternalPlayerActivity.class, external).setup().get();
        Intent view = shadowOf(handOff).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.mxtech.videoplayer", view.getPackage());
        assertEquals(M3U_URL, view.getDataString());
        assertTrue(handOff.isFinishing());
    }

    /** A continue-watching click publishes all episodes and the clicked season's, then plays the panel URL. */
    @Test
    public void continueWatchingClickPlaysEpisodeFromPanel() {
        watched("41", 2, "4201", "mp4", "");
        SeriesAllDataSingleActivity activity = open("continue_watching");
        clickAndWait(activity, 0);
        // The episode list holds every season's episodes, while the current-season list keeps only
        // season 2, the one stored for the clicked row.
        assertEquals(asList("4101", "4102", "4201"), ids(EpisodesUsingSinglton.getInstance().getEpisodeList()));
        assertEquals(asList("4201"), ids(EpisodesUsingSinglton.getInstance().getCurrentSeasonEpisodeList()));
        assertEquals(2, activity.adapter.seasonList.size());
        // The played URL is built from the panel's base URL, the episode id and the container
        // extension.
        assertEquals(panel.getUrl() + "/series/viewer/secret/4201.mp4", next(activity, HoneyPlayer.class).getStringExtra("url"));
    }

    /** Object seasons with array episodes; the onestream token path and its link; the menu's external URL per app type. */
    @Test
    public void otherShapesOnestreamTokenAndPlayerChoice() {
        savePlayers();
        // Two rows are stored; as the assertions show, row 0 is series 42 and row 1 is the
        // onestream series os-41.
        watched("os-41", 1, "os-4101", "mkv", OS_URL);
        watched("42", 1, "4211", "avi", "");
        SeriesAllDataSingleActivity activity = open("continue_watching");
        clickAndWait(activity, 0);
        // Series 42's data gives one season, with episodes 4211 and 4221.
        assertEquals(asList("4211", "4221"), ids(EpisodesUsingSinglton.getInstance().getEpisodeList()));
        assertEquals(asList("4211"), ids(EpisodesUsingSinglton.getInstance().getCurrentSeasonEpisodeList()));
        assertEquals(1, activity.adapter.seasonList.size());
        // Item 2 sends the panel-built avi URL to MX, passing MX's package name as an extra.
        choose(2);
        Intent external = next(activity, PlayExternalPlayerActivity.class);
        assertEquals(panel.getUrl() + "/series/viewer/secret/4211.avi", external.getStringExtra("url"));
        assertEquals("com.mxtech.videoplayer", external.getStringExtra("packagename"));

        // Row 1 is then clicked as an onestream_api account whose token differs from its password.
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit().putString("app_type", "onestream_api")
                .putString("onestream_token", "os-token").putString("password", "not-the-token").commit();
        clickAndWait(activity, 1);
        assertEquals(asList("os-4101"), ids(EpisodesUsingSinglton.getInstance().getCurrentSeasonEpisodeList()));
        assertEquals(2, activity.adapter.seasonList.size());
        choose(1);
        // On this path the episode's stored link is what gets played, not a panel-built URL.
        assertEquals(OS_URL, next(activity, PlayExternalPlayerActivity.class).getStringExtra("url"));
        // With no saved players, no popup appears and the same link goes straight to HoneyPlayer.
        new AppDatabase(context).getWritableDatabase().delete("external_players", null, null);
        clickAndWait(activity, 1);
        assertEquals(OS_URL, next(activity, HoneyPlayer.class).getStringExtra("url"));
    }

    /** A refused login closes the dialog and plays nothing; without a saved login nothing starts. */
    @Test
    public void failedOrMissingLoginPlaysNothing() {
        watched("41", 2, "4201", "mp4", "");
        // A wrong password makes the lookup fail: the dialog still closes, no player starts and no
        // episode list is published.
        TestData.setting(context, "loginPrefs", "password", "wrong");
        SeriesAllDataSingleActivity activity = open("continue_watching");
        clickAndWait(activity, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(EpisodesUsingSinglton.getInstance().getEpisodeList());

        // With an empty username, a click does not even show the loading dialog: the latest dialog
        // is still the closed one, and nothing starts.
        TestData.setting(context, "loginPrefs", "username", "");
        android.app.Dialog closed = ShadowDialog.getLatestDialog();
        click(activity, 0);
        assertSame(closed, ShadowDialog.getLatestDialog());
        assertFalse(activity.adapter.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** With a cast session an m3u click loads the row's URL on it from the start. */
    @Test
    public void m3uClickCastsToConnectedSession() {
        // The cast session is started before the screen opens, so the click loads media onto it.
        CastConnection session = CastProvider.getInstance(context).getSessionTracker().startSession();
        SeriesAllDataSingleActivity activity = m3uRow();
        click(activity, 0);
        // The m3u URL is loaded from position 0 and no activity starts.
        assertEquals(M3U_URL, session.getMediaClient().getMediaInfo().getContentId());
        assertEquals(0, session.getMediaClient().getStartPosition());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Clicking the same URL again while it is loaded opens the expanded controls instead of
        // reloading it.
        click(activity, 0);
        next(activity, ExpandedControlsActivity.class);
    }

    /** A continue-watching episode is cast at its elapsed position; the same URL again opens the controls. */
    @Test
    public void episodeCastsAtElapsedPositionOrOpensControls() {
        CastConnection session = CastProvider.getInstance(context).getSessionTracker().startSession();
        watched("41", 2, "4201", "mp4", "");
        SeriesAllDataSingleActivity activity = open("continue_watching");
        clickAndWait(activity, 0);
        assertEquals(panel.getUrl() + "/series/viewer/secret/4201.mp4", session.getMediaClient().getMediaInfo().getContentId());
        // The start position equals the stored elapsed_time of 900000.
        assertEquals(900000, session.getMediaClient().getStartPosition());
        assertNull(shadowOf(activity).getNextStartedActivity());
        clickAndWait(activity, 0);
        next(activity, ExpandedControlsActivity.class);
    }
}
