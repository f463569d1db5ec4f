/*
 * Shows a small dialog with play and close buttons for one episode, opened from
 * EpisodeMenuClickListener, whose adapter, episodes and position it reads. onCreate picks a layout
 * from the saved layout mode, looks up the views and attaches click and focus listeners; the focus
 * listeners call back into the two container getters. Play passes the episode's series id to the
 * adapter's episodePlayer.updateSeries, tells the activity, and posts a refresh 100 ms later.
 * Every click ends by dismissing the dialog.
 */
package app.series;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;

import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;

import app.config.AppConstants;
import app.session.SessionManager;

public class EpisodeOptionsDialog extends Dialog implements
        View.OnClickListener {
    public Activity activity;
    public TextView playButton, closeButton, titleText;
    public LinearLayout firstLayout, secondLayout;
    /**
     * Source of the adapter, episode list and position, and also read by RefreshSeriesRunnable
     * when the delayed refresh runs.
     */
    public final EpisodeMenuClickListener menuListener;

    public EpisodeOptionsDialog(
            EpisodeMenuClickListener listener,
            Activity activity) {
        super(activity);
        this.menuListener = listener;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.play_button) {
            try {
                this.menuListener.adapter.episodePlayer.updateSeries(this.menuListener.adapter.context,
                        this.menuListener.episodes.get(this.menuListener.position).getSeriesId());

                if (this.menuListener.adapter.context instanceof SeriesAllDataSingleActivity) {
                    ((SeriesAllDataSingleActivity) this.menuListener.adapter.context)
                            .onSeriesUpdated();
                }

                // Posted so refreshEpisodes runs after this click handler returns and the dialog
                // has been dismissed.
                new Handler()
                        .postDelayed(
                                new RefreshSeriesRunnable(this), 100);

            } catch (Exception e) {
                // The error is only printed, and the dialog is still dismissed below.
                e.printStackTrace();
            }
        }
        if (id == ResourceIds.close_button) {
            dismiss();
        }
        // Runs for every click, so play also closes the dialog.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager appPrefs = new SessionManager(this.menuListener.adapter.context);
        // Both layouts must contain every view ID looked up below, since titleText is used without
        // a null check.
        if (appPrefs.getLayoutMode().equals(AppConstants.ALT_LAYOUT_MODE)) {
            setContentView(LayoutIds.episode_options_dialog_alt);
        } else {
            setContentView(LayoutIds.episode_options_dialog);
        }
        playButton = findViewById(ResourceIds.play_button);
        closeButton = findViewById(ResourceIds.close_button);
        firstLayout = findViewById(ResourceIds.first_layout);
        secondLayout = findViewById(ResourceIds.second_layout);
        titleText = findViewById(ResourceIds.title_text);
        titleText.setText(this.menuListener.adapter.context.getResources().getString(StringIds.episode_options_title));
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        playButton
                .setOnFocusChangeListener(new FocusBackgroundListener(
                        this, playButton));
        closeButton
                .setOnFocusChangeListener(new FocusBackgroundListener(
                        this, closeButton));
    }

    /**
     * Returns null until onCreate has run; FocusBackgroundListener calls this and the next getter.
     */
    public LinearLayout getFirstLayout() {
        return firstLayout;
    }

    public LinearLayout getSecondLayout() {
        return secondLayout;
    }
}
