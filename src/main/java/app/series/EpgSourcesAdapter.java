/*
 * Binds one row per EPG source model for a settings screen, in either a TV or a mobile row layout.
 * For each row, bindItem builds the title from the source's name, type and default flag. It shows
 * the source URL as the subtitle unless the source is a panel. It also reads the latest "epg"
 * import status for the source id from the live-stream database and shows it as idle, waiting,
 * updating with elapsed time, or cancelled. When the host is EPGSettingsActivity, binding the
 * default row passes its name to the activity, and a row click hands that row's model to it.
 */
package app.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.megatvplus.ipmegatvplusbox.model.database.EPGSourcesModel;
import com.megatvplus.ipmegatvplusbox.model.database.ImportStatusModel;
import com.megatvplus.ipmegatvplusbox.model.database.LiveStreamDBHandler;
import com.megatvplus.ipmegatvplusbox.view.activity.EPGSettingsActivity;

import java.util.ArrayList;

import app.config.AppConstants;
import app.common.TimeFormatter;
import app.resources.R;
import app.session.SessionManager;

/**
 * Keeps its own list of the given sources, filled with addAll, so later adds or removes on the
 * caller's list do not change the rows.
 */
public class EpgSourcesAdapter extends RecyclerView.Adapter {

    public final LiveStreamDBHandler liveStreamDb;
    public Context context;
    public ArrayList items = new ArrayList();
    /**
     * Set once in the constructor to "tv" or "mobile" from the stored device type.
     * onCreateViewHolder compares it with the TV constant to choose the row layout.
     */
    public String deviceType = "mobile";
    public SessionManager appSettings;
    /**
     * The holder most recently created by onCreateViewHolder, replaced on every creation.
     */
    public EpgSourceHolder lastHolder;

    public EpgSourcesAdapter(Context context, ArrayList items) {
        this.items.addAll(items);
        this.context = context;
        // The database and settings handlers are created once per adapter and reused by every
        // bind.
        liveStreamDb = new LiveStreamDBHandler(context);
        appSettings = new SessionManager(context);

        if (appSettings.getDeviceType().equals(AppConstants.DEVICE_TYPE_TV)) {
            deviceType = "tv";
        } else {
            deviceType = "mobile";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final EpgSourceHolder holder = (EpgSourceHolder) viewHolder;
        bindItem(holder, position);
    }

    /**
     * Binds the row at position and does nothing while context is null. Each branch reads the
     * model from items again by position, so items must still hold that position.
     */
    public void bindItem(final EpgSourceHolder holder, final int position) {

        if (context != null) {
            final int id = ((EPGSourcesModel) items.get(position)).getIdAuto();

            // The background is reset on every bind, before the default or non-default styling is
            // applied.
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.item_background));

            // Only a default_source of exactly "1" marks the default row. Any other value goes to
            // the plain branch.
            if (((EPGSourcesModel) items.get(position)).getDefault_source().equals("1")) {

                String title = ((EPGSourcesModel) items.get(position)).getName();

                // Panel sources show the panel label instead of a URL, with the name in front only
                // when SHOW_SOURCE_NAME is on. For example, the name "Main" with the flag on gives
                // "Main - " followed by the panel and default labels.
                if (((EPGSourcesModel) items.get(position)).getSource_type().equals("panel")) {
                    if (AppConstants.SHOW_SOURCE_NAME) {
                        holder.titleView.setText(title + " - " + context.getResources().getString(R.string.panel_api) + " " + context.getResources().getString(R.string.default_));
                    } else {
                        holder.titleView.setText(context.getResources().getString(R.string.panel_api) + " " + context.getResources().getString(R.string.default_));
                    }
                    holder.subtitleView.setVisibility(View.GONE);
                } else {
                    holder.titleView.setText(title + " " + context.getResources().getString(R.string.default_));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                }



                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.epg_ic_service_icon);

                // Every bind of the default row passes its name to the hosting settings activity,
                // so this runs again whenever that row is rebound.
                if (context instanceof EPGSettingsActivity) {
                    ((EPGSettingsActivity)context).showSourceName(title);
                }

            } else {
                String title = ((EPGSourcesModel) items.get(position)).getName();
                // The playlist icon is set but then hidden. All status parts are hidden here, so
                // the status block below decides which of them reappear.
                holder.iconView.setImageResource(R.drawable.epg_ic_playlist_icon);

                holder.iconView.setVisibility(View.GONE);
                holder.idleLayout.setVisibility(View.GONE);
                holder.statusLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);

                if (((EPGSourcesModel) items.get(position)).getSource_type().equals("panel")) {
                    if (AppConstants.SHOW_SOURCE_NAME) {
                        holder.titleView.setText(title + " - " + context.getResources().getString(R.string.panel_api));
                    } else {
                        holder.titleView.setText(context.getResources().getString(R.string.panel_api));
                    }
                    holder.subtitleView.setVisibility(View.GONE);
                } else {
                    holder.titleView.setText(title);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                }
            }



            // Reads this source's import status under the "epg" kind. With no record, the status
            // layouts keep the state set above or the state from the inflated layout.
            ImportStatusModel statusModel = liveStreamDb.getdateDBStatus("epg", String.valueOf(id));
            if (statusModel != null) {
                // For status "3" within ten minutes, for example 300,000 ms after the stored time,
                // the row shows the idle layout and hides the elapsed text.
                if (statusModel.getStatus() != null && statusModel.getStatus().equals("3")) {

                    // status "3" older than ten minutes is shown as waiting; a null or empty time
                    // counts as zero elapsed, as for "1" below
                    if (statusModel.getTime() != null && !statusModel.getTime().equals("") && System.currentTimeMillis() - Long.parseLong(statusModel.getTime()) > 10 * 60 * 1000) {

                        holder.idleLayout.setVisibility(View.GONE);
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        holder.statusText.setText(context.getResources().getString(R.string.waiting_));
                        holder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                        holder.timeLayout.setVisibility(View.VISIBLE);
                        holder.timeText.setVisibility(View.GONE);
                    } else {
                        holder.idleLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setVisibility(View.GONE);
                        holder.timeLayout.setVisibility(View.VISIBLE);
                        holder.timeText.setVisibility(View.GONE);
                    }
                } else if (statusModel.getStatus() != null && statusModel.getStatus().equals("1")) {

                    // Status "1" shows the updating label and the time since the stored start. For
                    // example, a time 90,000 ms before now gives elapsed 90000, which
                    // TimeFormatter.formatDuration turns into text. A non-numeric time makes
                    // Long.parseLong throw.
                    holder.idleLayout.setVisibility(View.GONE);
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText(context.getResources().getString(R.string.updating_));
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.colorInProgress));
                    long elapsed;
                    if (statusModel.getTime() != null && !statusModel.getTime().equals("")) {
                        elapsed = System.currentTimeMillis() - Long.parseLong(statusModel.getTime());
                    } else {
                        elapsed = 0;
                    }
                    holder.timeText.setText(context.getResources().getString(R.string.elapsed_) + " " + TimeFormatter.formatDuration(elapsed));
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeLayout.setVisibility(View.VISIBLE);

                } else if (statusModel.getStatus() != null && statusModel.getStatus().equals("0")) {

                    // Status "0" shows the cancelled label in the error color, with no elapsed
                    // time.
                    holder.idleLayout.setVisibility(View.GONE);
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText(context.getResources().getString(R.string.cancelled));
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.timeText.setVisibility(View.GONE);
                } else if (statusModel.getStatus() != null && statusModel.getStatus().equals("2")) {

                    // Status "2" shows the waiting label in the error color, with no elapsed time.
                    holder.idleLayout.setVisibility(View.GONE);
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText(context.getResources().getString(R.string.waiting_));
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.timeText.setVisibility(View.GONE);
                } else {
                    // Any status other than "0" to "3", including a null status, is shown as
                    // cancelled, the same as "0".
                    holder.idleLayout.setVisibility(View.GONE);
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText(context.getResources().getString(R.string.cancelled));
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.timeText.setVisibility(View.GONE);
                }
            }

            // The subtitle always gets the source URL, even when it was hidden above for a panel
            // source.
            holder.subtitleView.setText(((EPGSourcesModel) items.get(position)).getEpgurl());

            // The listener looks up the model by the position captured during this bind. It acts
            // only when the context is an EPGSettingsActivity.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof EPGSettingsActivity) {
                        ((EPGSettingsActivity)context).openSourceSettings((EPGSourcesModel) items.get(position));
                    }
                }
            });




        }
    }

    @Override
    public EpgSourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // The layout to inflate follows deviceType as set in the constructor.
        if (deviceType.equals(AppConstants.DEVICE_TYPE_TV)) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_item_tv, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_item_mobile, parent, false);
        }

        lastHolder = new EpgSourceHolder(v);
        return lastHolder;
    }

    /**
     * Caches the row's views by id. setIsRecyclable(false) keeps RecyclerView from handing this
     * holder to another position from its recycled pool.
     */
    public static class EpgSourceHolder extends RecyclerView.ViewHolder {
        public TextView titleView,subtitleView,statusText,timeText;
        public LinearLayout itemLayout,statusLayout,timeLayout,idleLayout;
        public ImageView iconView;

        public EpgSourceHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            statusText = itemView.findViewById(R.id.status_text);
            timeText = itemView.findViewById(R.id.time_text);
            iconView = itemView.findViewById(R.id.icon);
            itemLayout = itemView.findViewById(R.id.item_layout);
            statusLayout = itemView.findViewById(R.id.status_layout);
            idleLayout = itemView.findViewById(R.id.idle_layout);
            timeLayout = itemView.findViewById(R.id.time_layout);
            this.setIsRecyclable(false);
        }
    }
}
