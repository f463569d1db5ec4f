/*
 * Shows installed-application entries in a RecyclerView, each row giving the app's label, package
 * name and icon, and passes row taps to a listener supplied by the caller. The constructor fixes
 * the list, the listener and the PackageManager that later loads labels and icons.
 * onCreateViewHolder picks a TV or regular row layout from the session's device type, and
 * bindAppItem fills an AppViewHolder from the ApplicationInfo at that position. The list must hold
 * ApplicationInfo objects, because every bind and every click casts its entries to that type.
 */
package app.series;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.config.AppConstants;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.session.SessionManager;

public class AppListAdapter extends RecyclerView.Adapter {

    public Context context;
    public PackageManager packageManager;
    /**
     * Holds ApplicationInfo elements and must not be null, since getItemCount reads its size and
     * every bind reads from it.
     */
    public List apps;
    public AppListAdapter.AppClickListener listener;

    public AppListAdapter(Context context, List apps, AppListAdapter.AppClickListener listener) {
        this.context = context;
        this.apps = apps;
        this.packageManager = context.getPackageManager();
        this.listener = listener;
    }

    @Override
    public AppListAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new SessionManager is built for each created holder. Rows that already exist keep
        // whichever layout was chosen when they were made.
        boolean isTv = (new SessionManager(this.context)).getDeviceType().equals(AppConstants.TV_DEVICE_TYPE);
        View view;
        if (isTv) {
            view = LayoutInflater.from(this.context).inflate(LayoutIds.app_list_item_tv, parent, false);
        } else {
            view = LayoutInflater.from(this.context).inflate(LayoutIds.app_list_item, parent, false);
        }

        return new AppListAdapter.AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindAppItem((AppListAdapter.AppViewHolder)holder, position);
    }

    public void bindAppItem(AppListAdapter.AppViewHolder holder, int position) {
        holder.labelText.setText(((ApplicationInfo)this.apps.get(position)).loadLabel(this.packageManager));
        holder.packageText.setText(((ApplicationInfo)this.apps.get(position)).packageName);
        holder.iconView.setImageDrawable(((ApplicationInfo)this.apps.get(position)).loadIcon(this.packageManager));
        // The click handler reads the label and package again from the list at the position
        // captured at bind time. The listener therefore gets the entry at that index when the row
        // is tapped, not values stored on the holder.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onAppClick(view, ((ApplicationInfo)apps.get(position)).loadLabel(packageManager).toString(), ((ApplicationInfo)apps.get(position)).packageName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public TextView labelText;
        public LinearLayout container;
        public TextView packageText;
        public ImageView iconView;

        /**
         * Both row layouts must define all four ids. A missing id leaves its field null, and the
         * bind then cannot set text or an image on it.
         */
        public AppViewHolder(View view) {
            super(view);
            this.packageText = view.findViewById(ResourceIds.app_package_name);
            this.labelText = view.findViewById(ResourceIds.app_name);
            this.iconView = view.findViewById(ResourceIds.app_icon);
            this.container = view.findViewById(ResourceIds.app_container);
        }
    }

    public interface AppClickListener {

        /**
         * Receives the tapped row view, the app label converted to a String, and the package name.
         */
        void onAppClick(View view, String label, String packageName);
    }
}
