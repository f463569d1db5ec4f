/*
 * Checks three list adapters by placing each in a plain RecyclerView inside a bare Activity:
 * AppListAdapter, CategoryListAdapter and AudioFileAdapter. show() builds a new RecyclerView and
 * makes it the content view on every call, so a second adapter in the same test gets freshly bound
 * rows. Listeners append their arguments to calls in order, and assertions compare that flat list,
 * so the order of taps matters. The audio tests also drive toasts, the package manager's resolver
 * and the session preferences.
 */
package com.megatvplus.ipmegatvplusbox;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryItem;
import app.series.AppListAdapter;
import app.series.AudioFileAdapter;
import app.series.CategoryListAdapter;

import com.megatvplus.ipmegatvplusbox.model.Myaudiofile;
import com.megatvplus.ipmegatvplusbox.view.activity.HoneyPlayer;

import files.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HostControlsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by every listener; each callback adds its arguments flat, so one call with three
     * values takes three slots.
     */
    private final List<Object> calls = new ArrayList<>();
    private Activity host;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestData.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A new list per call replaces the previous content view. Idling lets the first layout bind
     * the rows before row() reads holders.
     */
    private void show(RecyclerView.Adapter adapter) {
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(adapter);
        TestData.idle();
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * With nonLocalizedLabel set, loading the label returns this text directly, without looking up
     * resources for an app that is not installed.
     */
    private static ApplicationInfo app(String label, String packageName) {
        ApplicationInfo info = new ApplicationInfo();
        info.nonLocalizedLabel = label;
        info.packageName = packageName;
        return info;
    }

    /** AppListAdapter: label, package, icon; TV layout by device type; click to the listener. */
    @Test
    public void appListShowsAppsAndReportsClicks() {
        List<ApplicationInfo> apps = asList(app("Kodi", "org.xbmc.kodi"), app("VLC", "org.videolan.vlc"));
        // Records the clicked view, label and package in that order.
        AppListAdapter.AppClickListener listener = (view, label, packageName) -> calls.addAll(asList(view, label, packageName));
        show(new AppListAdapter(host, apps, listener));
        assertEquals(asList("Kodi", "org.xbmc.kodi"), TestData.texts(row(0)));
        assertEquals(asList("VLC", "org.videolan.vlc"), TestData.texts(row(1)));
        // Some drawable is set on the icon even though neither package is installed.
        assertNotNull(((ImageView) row(1).findViewById(R.id.app_icon)).getDrawable());

        row(1).performClick();
        assertEquals(asList(row(1), "VLC", "org.videolan.vlc"), calls);

        // The device_type setting is read when the adapter is built, which is why a new adapter is
        // shown after changing it.
        TestData.setting(context, "session", "device_type", "tv");
        show(new AppListAdapter(host, apps, listener));
        // On tv the name is 22sp; for example, at a scaledDensity of 1.0 that is 22 px, compared
        // with a 0.01 tolerance.
        assertEquals(22 * context.getResources().getDisplayMetrics().scaledDensity, ((TextView) row(0).findViewById(R.id.app_name)).getTextSize(), 0.01);
    }

    /** CategoryListAdapter: titles; clicks reach the listener only after setListener. */
    @Test
    public void categoryListClicksReachListenerAfterSetListener() {
        CategoryItem news = new CategoryItem("News");
        CategoryListAdapter adapter = new CategoryListAdapter(host, new ArrayList<>(asList(new CategoryItem("Sports"), news)));
        show(adapter);
        assertEquals(asList("Sports"), TestData.texts(row(0)));
        assertEquals(asList("News"), TestData.texts(row(1)));

        // A click before setListener records nothing and does not throw.
        row(1).performClick();
        assertTrue(calls.isEmpty());
        // The method reference receives the CategoryItem bound to the clicked row, here the second
        // one.
        adapter.setListener(calls::add);
        row(1).performClick();
        assertEquals(asList(news), calls);
    }

    /**
     * The limit passed is 2. The Myaudiofile entries line up by index with the files: a normal
     * song, an empty name, and one with artwork. ArrayList copies give the adapter lists it may
     * change.
     */
    private void audioAdapter(List<FileItem> files, Bitmap art) {
        AudioFileAdapter adapter = new AudioFileAdapter(host, new ArrayList<>(files), 2);
        adapter.setAudioFiles(new ArrayList<>(asList(new Myaudiofile("song.mp3", "3 MB", 1000L, "3:12", null),
            new Myaudiofile("", "1 MB", 2000L, "0:40", null), new Myaudiofile("tune.mp3", "2 MB", 3000L, "2:05", art))));
        // The listener gets the new selected state and the FileItem it applies to.
        adapter.selectionListener = (selected, item) -> calls.addAll(asList(selected, item));
        show(adapter);
    }

    private void tapIcon(int position) {
        row(position).findViewById(R.id.selection_icon).performClick();
    }

    /**
     * Returns the resource id the thumbnail drawable came from, so the placeholder can be
     * recognised.
     */
    private int createdFrom(int position) {
        return shadowOf(((ImageView) row(position).findViewById(R.id.thumbnail_image)).getDrawable()).getCreatedFromResId();
    }

    /** AudioFileAdapter: row texts, empty name, bitmap or placeholder, selection up to the limit. */
    @Test
    public void audioFilesShowDetailsAndSelectUpToTheLimit() {
        Bitmap art = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        List<FileItem> files = asList(new FileItem("/a/song.mp3"), new FileItem("/a/x.mp3"), new FileItem("/a/tune.mp3"));
        audioAdapter(files, art);

        // The name is shown capitalised, and the date is the Date's toString after "Modified:"
        // with no space.
        assertEquals(asList("Song.mp3", "Size: 3 MB", "Modified:" + new Date(1000L), "Duration: 3:12"), TestData.texts(row(0)));
        // With an empty name, the row's only text among those read is its size.
        assertEquals(asList("Size: 1 MB"), TestData.texts(row(1)));
        assertEquals(R.drawable.audio_placeholder, createdFrom(0));
        assertEquals(R.drawable.audio_placeholder, createdFrom(1));
        // When a bitmap is given, the thumbnail wraps that very bitmap rather than the
        // placeholder.
        assertSame(art, ((BitmapDrawable) ((ImageView) row(2).findViewById(R.id.thumbnail_image)).getDrawable()).getBitmap());

        tapIcon(0);
        tapIcon(2);
        // Each accepted tap reports true with its file, two calls giving four entries.
        assertEquals(asList(true, files.get(0), true, files.get(2)), calls);
        // A third selection exceeds the limit of 2: a toast appears, the icon stays unselected and
        // the listener is not called.
        tapIcon(1);
        assertEquals("Selection limit reached", ShadowToast.getTextOfLatestToast());
        assertFalse(row(1).findViewById(R.id.selection_icon).isSelected());
        // Deselecting row 0 reports false for it in slots 4 and 5 and frees a place, so row 1 can
        // then be selected.
        tapIcon(0);
        assertFalse(files.get(0).isSelected());
        assertEquals(asList(false, files.get(0)), calls.subList(4, 6));
        tapIcon(1);
        assertTrue(files.get(1).isSelected() && files.get(2).isSelected());
    }

    /** AudioFileAdapter: a tap opens HoneyPlayer only if an app handles audio; player type 3 stores the name. */
    @Test
    public void audioTapOpensHoneyPlayerOnlyWhenAudioCanBeHandled() {
        String path = new File(context.getFilesDir(), "song.mp3").getPath();
        SharedPreferences session = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        // All three items share one path with no artwork, so any row opens the same file.
        audioAdapter(asList(new FileItem(path), new FileItem(path), new FileItem(path)), null);

        // With no app able to view audio, a tap only shows a toast.
        row(0).performClick();
        assertEquals("No app found to open this file", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        // The resolver matches only an intent equal to this one, so the adapter must query with
        // ACTION_VIEW, a FileProvider uri under this authority, and the type audio/mp3.
        Intent audio = new Intent(Intent.ACTION_VIEW).setDataAndType(
            FileProvider.getUriForFile(context, "com.megatvplus.ipmegatvplusbox.provider", new File(path)), "audio/mp3");
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "org.music";
        player.activityInfo.name = "org.music.Play";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(audio, player);
        row(0).performClick();
        // Even with a handler present, the adapter opens HoneyPlayer, not the resolved app,
        // passing type devicedata, index 0 and the path.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(HoneyPlayer.class.getName(), opened.getComponent().getClassName());
        assertEquals("devicedata", opened.getStringExtra("type"));
        assertEquals(0, opened.getIntExtra("VIDEO_NUM", -1));
        assertEquals(path, opened.getStringExtra("VIDEO_PATH"));
        // Without player_type 3, no player_name is written.
        assertFalse(session.contains("player_name"));

        // commit writes at once, so the next tap already sees player type 3 and stores the
        // built-in player's name.
        session.edit().putInt("player_type", 3).commit();
        row(1).performClick();
        assertEquals(path, shadowOf(host).getNextStartedActivity().getStringExtra("VIDEO_PATH"));
        assertEquals("Built-in player", session.getString("player_name", null));
    }
}
