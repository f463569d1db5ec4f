/*
 * Lists VOD categories in a RecyclerView, highlights the selected one, fills in an item count per
 * row, and filters rows by a name search. The full list and the shown list both start as the
 * shared VodAllCategoriesSingleton list; CategoryFilter searches the full list and replaces the
 * shown one. bindCategory picks the count source from the app type and the category id, and for
 * one case hands the lookup to a background CounterTask. A click records the new selection,
 * cancels a running TaskHolder task and asks the hosting VodAllDataSingleActivity to load that
 * category. The CategoryCallbacks methods all have empty bodies.
 */
package app.series;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.megatvplus.ipmegatvplusbox.model.LiveStreamCategoryIdDBModel;
import com.megatvplus.ipmegatvplusbox.model.VodAllCategoriesSingleton;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetAdCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetAllChannelsCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetGenresCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetSeriesCategoriesCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetVODByCatCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetVodCategoriesCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerLiveFavIdsCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerProfilesCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerSetLiveFavCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerTokenCallback;
import com.megatvplus.ipmegatvplusbox.model.database.DatabaseHandler;
import com.megatvplus.ipmegatvplusbox.model.database.LiveStreamDBHandler;
import com.megatvplus.ipmegatvplusbox.model.database.RecentWatchDBHandler;
import com.megatvplus.ipmegatvplusbox.model.database.SharepreferenceDBHandler;
import com.megatvplus.ipmegatvplusbox.view.activity.VodAllDataSingleActivity;

import java.util.ArrayList;

import app.config.AppConstants;
import app.config.TaskHolder;
import app.helper.StateHelper;
import app.resources.BackgroundIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.session.SessionManager;
import app.stalker.CategoryCallbacks;

public class CategoryAdapter
    extends RecyclerView.Adapter
    implements CategoryCallbacks, Filterable {

    public Context context;
    /**
     * The rows currently shown. publishResults replaces it with each filtered list, and bind,
     * click and CounterTask read it; CounterTask reads element 1 directly.
     */
    public ArrayList categories;
    public String layoutType = "mobile";
    /**
     * The unfiltered source that every search runs over. Because it never changes, a wider query
     * brings back rows that an earlier, narrower query removed from categories.
     */
    public final ArrayList allCategories;
    public CategoryAdapter.CategoryFilter filter = new CategoryAdapter.CategoryFilter();
    public DatabaseHandler databaseHandler;
    public LiveStreamDBHandler liveStreamDBHandler;
    public RecentWatchDBHandler recentWatchDBHandler;
    /**
     * Bind calls equals on this value to decide which row gets the highlighted background, so it
     * must not be null.
     */
    public String selectedCategoryId;
    public StateHelper stateHelper;

    public CategoryAdapter(Context context, String selectedCategoryId) {
        this.context = context;
        // Both fields receive the same object from the singleton. Until the first filter result
        // arrives, categories and allCategories are one list; after that, categories points at a
        // newly built filtered list.
        this.allCategories = VodAllCategoriesSingleton.getInstance().getVodCategoriesList();
        this.categories = VodAllCategoriesSingleton.getInstance().getVodCategoriesList();
        this.databaseHandler = new DatabaseHandler(context);
        this.liveStreamDBHandler = new LiveStreamDBHandler(context);
        this.recentWatchDBHandler = new RecentWatchDBHandler(context);
        this.selectedCategoryId = selectedCategoryId;
        this.stateHelper = new StateHelper(this, context);
        if ((new SessionManager(context)).getDeviceType().equals(AppConstants.TV_DEVICE_TYPE)) {
            this.layoutType = "tv";
        } else {
            this.layoutType = "mobile";
        }

    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.vod_category_item, parent, false);
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindCategory((CategoryAdapter.CategoryViewHolder)holder, position);
    }

    /**
     * Picks the count shown for each row in this order. The "stalker_api" app type hides the
     * count. Category id "-1" shows the favourites count, taken from the singleton's VOD
     * favourites list when favouritesEnabled is true and loaded in the background otherwise. Id
     * "-4" shows the recent-watch count from the database. Any other id shows the model's own
     * counter. Exceptions from any step are printed, and the row stays as far as binding got.
     */
    public void bindCategory(CategoryAdapter.CategoryViewHolder holder, int position) {
        try {
            String categoryName = ((LiveStreamCategoryIdDBModel)this.categories.get(position)).getLiveStreamCategoryName();
            holder.nameText.setText(categoryName);
            holder.nameText.setSelected(true);
            // For stalker_api the count is hidden.
            if (SharepreferenceDBHandler.getCurrentAPPType(this.context).equals("stalker_api")) {
                holder.countText.setVisibility(View.GONE);
            } else if (((LiveStreamCategoryIdDBModel)this.categories.get(position)).getLiveStreamCategoryID().equalsIgnoreCase("-1")) {
                if (AppConstants.favouritesEnabled) {
                    int favouriteCount = 0;
                    if (VodAllCategoriesSingleton.getInstance().getVodFavList() != null && VodAllCategoriesSingleton.getInstance().getVodFavList().size() > 0) {
                        favouriteCount = VodAllCategoriesSingleton.getInstance().getVodFavList().size();
                    }

                    // For example, a favourites list of 3 shows "3". A null or empty list leaves
                    // the count at 0 and shows "0".
                    if (favouriteCount != 0) {
                        holder.countText.setText(String.valueOf(favouriteCount));
                    } else {
                        holder.countText.setText("0");
                    }
                } else {
                    this.loadFavouriteCount(holder);
                }
            } else if (((LiveStreamCategoryIdDBModel)this.categories.get(position)).getLiveStreamCategoryID().equalsIgnoreCase("-4")) {
                int recentCount = this.recentWatchDBHandler.getVodRecentwatchmCount();
                // The database count is shown only when it is neither 0 nor -1; both of those
                // values display "0".
                if (recentCount != 0 && recentCount != -1) {
                    holder.countText.setText(String.valueOf(recentCount));
                } else {
                    holder.countText.setText("0");
                }
            } else {
                String counter = String.valueOf(((LiveStreamCategoryIdDBModel)this.categories.get(position)).getLiveStreamCounter());
                holder.countText.setText(counter);
            }

            // The lambda captures the position from bind time, so a click uses the index this row
            // had when it was last bound. notifyDataSetChanged after each click rebinds the rows
            // and refreshes that index.
            holder.container.setOnClickListener(view -> {
                this.onCategoryClick(position, holder, view);
            });
            // For the selected row, a stored favouriteCountText other than "-1" replaces the count
            // set above and forces it visible.
            if (this.selectedCategoryId.equals(((LiveStreamCategoryIdDBModel)this.categories.get(position)).getLiveStreamCategoryID())) {
                if (!AppConstants.favouriteCountText.equals("-1")) {
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.countText.setText(AppConstants.favouriteCountText);
                }

                // In touch mode the selected row only gets the highlight. Otherwise it also
                // requests focus, unless the activity reports that the content area is focused, so
                // rebinding does not pull focus back from the content.
                if (!((VodAllDataSingleActivity)this.context).isTouchMode()) {
                    holder.container.setBackground(this.context.getResources().getDrawable(BackgroundIds.selected_category));
                    if (!((VodAllDataSingleActivity)this.context).isContentFocused()) {
                        holder.container.requestFocus();
                        holder.nameText.setSelected(true);
                    }
                } else {
                    holder.container.setBackground(this.context.getResources().getDrawable(BackgroundIds.selected_category));
                    holder.nameText.setSelected(true);
                }
            } else {
                // Rows that are not selected get the plain background, which also resets recycled
                // holders that last showed the highlight.
                holder.container.setBackground(ResourcesCompat.getDrawable(this.context.getResources(), DrawableIds.category_background, this.context.getTheme()));
            }

            // A new focus listener is attached on every bind so that it carries this row's current
            // position.
            holder.container.setOnFocusChangeListener(new CategoryAdapter.CategoryFocusListener(holder.container, holder, position));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the count lookup on the shared thread pool, away from the main thread. The holder is
     * both stored in the task and passed as its parameter.
     */
    public final void loadFavouriteCount(CategoryAdapter.CategoryViewHolder holder) {
        (new CounterTask(holder)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CategoryAdapter.CategoryViewHolder[]{holder});
    }

    /**
     * Only sets the field; the highlight moves when rows are next rebound.
     */
    public void setSelectedCategoryId(String selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the shown list is null.
        return this.categories != null ? this.categories.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    /**
     * This method and the CategoryCallbacks methods that follow have empty bodies, so any callback
     * delivered to this adapter has no effect.
     */
    @Override
    public void onProfilesReceived(StalkerProfilesCallback callback) {
    }

    @Override
    public void onTokenReceived(StalkerTokenCallback callback) {
    }

    @Override
    public void onAllChannelsReceived(StalkerGetAllChannelsCallback callback) {
    }

    @Override
    public void onVodCategoriesReceived(StalkerGetVodCategoriesCallback callback) {
    }

    @Override
    public void onSeriesCategoriesReceived(StalkerGetSeriesCategoriesCallback callback) {
    }

    @Override
    public void onGenresReceived(StalkerGetGenresCallback callback) {
    }

    @Override
    public void onLiveFavSetAt(StalkerSetLiveFavCallback callback, ChannelAdapter.ChannelHolder holder, int position) {
    }

    @Override
    public void onVodByCategoryReceived(StalkerGetVODByCatCallback callback) {
    }

    @Override
    public void onAdReceived(StalkerGetAdCallback callback, int position) {
    }

    @Override
    public void onResponseText(String message) {
    }

    @Override
    public void onRequestFailed(String message) {
    }

    @Override
    public void onTokenFailed(String message) {
    }

    @Override
    public void onInfo(String message) {
    }

    @Override
    public void onNotice(String message) {
    }

    @Override
    public void onWarning(String message) {
    }

    @Override
    public void onLoadFailed(String message) {
    }

    @Override
    public void onStatusText(String message) {
    }

    @Override
    public void onLiveFavIdsReceived(StalkerLiveFavIdsCallback callback) {
    }

    @Override
    public void onLiveFavSet(StalkerSetLiveFavCallback callback, LiveStreamAdapter.StreamHolder holder, String first, String second) {
    }

    @Override
    public void onItemChanged(SeriesAdapter.SeriesHolder holder, int position) {
    }

    @Override
    public void onItemUpdated(ChannelAdapter.ChannelHolder holder, int position) {
    }

    @Override
    public void onLiveFavToggled(StalkerSetLiveFavCallback callback, SeriesAdapter.SeriesHolder holder, int position) {
    }

    /**
     * Handles a row tap. It notifies the activity, records the new selected id and highlights the
     * tapped row at once. When the context is a VodAllDataSingleActivity, it also cancels the
     * shared TaskHolder task if that task's status is RUNNING, stores the position and asks the
     * activity to load the category by id and name.
     */
    public final void onCategoryClick(int position, CategoryAdapter.CategoryViewHolder holder, View view) {
        ((VodAllDataSingleActivity)this.context).onCategoryClicked();
        this.selectedCategoryId = ((LiveStreamCategoryIdDBModel)this.categories.get(position)).getLiveStreamCategoryID();
        holder.container.setBackground(this.context.getResources().getDrawable(BackgroundIds.selected_category));
        holder.nameText.setSelected(true);
        if (this.context instanceof VodAllDataSingleActivity) {
            AsyncTask runningTask = TaskHolder.task;
            if (runningTask != null && runningTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                TaskHolder.task.cancel(true);
            }

            ((VodAllDataSingleActivity)this.context).setSelectedCategoryPosition(position);
            ((VodAllDataSingleActivity)this.context).loadCategory(((LiveStreamCategoryIdDBModel)this.categories.get(position)).getLiveStreamCategoryID(), ((LiveStreamCategoryIdDBModel)this.categories.get(position)).getLiveStreamCategoryName());
        }

        // Rebinding every row moves the highlight off the previous selection, because only the row
        // matching selectedCategoryId keeps the selected background.
        this.notifyDataSetChanged();
        // With the "stalker_api" app type the count is hidden and favouriteCountText is reset to
        // "-1". Bind reads "-1" as having no count override for the selected row.
        if (SharepreferenceDBHandler.getCurrentAPPType(this.context).equals("stalker_api")) {
            holder.countText.setVisibility(View.GONE);
            AppConstants.favouriteCountText = "-1";
        }

    }

    /**
     * Substring search over allCategories that ignores case. Each result is built from the full
     * list, so a shorter query brings back rows that a longer one hid.
     */
    public class CategoryFilter extends Filter {

        public CategoryFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased once and each name is compared in lowercase. For example,
            // "Act" becomes "act" and matches both "Action" and "ACTION".
            constraint = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            ArrayList source = CategoryAdapter.this.allCategories;
            int size = source.size();
            // Sized to the full list, which is the most rows the filter can keep.
            ArrayList filtered = new ArrayList(size);

            for(int i = 0; i < size; ++i) {
                LiveStreamCategoryIdDBModel model = (LiveStreamCategoryIdDBModel)source.get(i);
                if (model.getLiveStreamCategoryName().toLowerCase().contains(constraint) || model.getLiveStreamCategoryName().contains(constraint)) {
                    filtered.add(model);
                }
            }

            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            try {
                CategoryAdapter.this.categories = (ArrayList)results.values;
                CategoryAdapter.this.notifyDataSetChanged();
                boolean isEmpty;
                // A null result counts as not empty, so in that case the no-results view is
                // hidden.
                if (CategoryAdapter.this.categories != null && CategoryAdapter.this.categories.size() == 0) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }

                if (!isEmpty) {
                    ((VodAllDataSingleActivity)CategoryAdapter.this.context).hideNoResults();
                } else {
                    ((VodAllDataSingleActivity)CategoryAdapter.this.context).showNoResults();
                }
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Computes a row's favourites count off the main thread and writes it into that holder's count
     * view. onPreExecute hides the count, doInBackground computes it, and onPostExecute shows the
     * result.
     */
    public class CounterTask extends AsyncTask {

        public CategoryViewHolder holder;

        public CounterTask(CategoryAdapter.CategoryViewHolder holder) {
            this.holder = holder;
        }

        /**
         * For the "m3u" app type with favouritesEnabled false, the count comes from the M3U
         * favourites for "movie". With favouritesEnabled true, for any app type, it is the counter
         * of the category at index 1 of the shown list. Other app types with favourites disabled
         * count the "vod" favourites for the current user id. Any exception, including a shown
         * list with fewer than two rows, yields 0.
         */
        public Integer countFavourites(CategoryViewHolder... holders) {
            int count;
            try {
                // The labelled block lets each branch assign count and jump straight to the
                // return, so the later branches do not run.
                lookup: {
                    String appType = SharepreferenceDBHandler.getCurrentAPPType(CategoryAdapter.this.context);
                    if (appType.equals("m3u")) {
                        if (!AppConstants.favouritesEnabled) {
                            count = CategoryAdapter.this.liveStreamDBHandler.getFavouriteCountM3U("movie");
                            break lookup;
                        }

                        count = ((LiveStreamCategoryIdDBModel)CategoryAdapter.this.categories.get(1)).getLiveStreamCounter();
                        break lookup;
                    }

                    if (AppConstants.favouritesEnabled) {
                        count = ((LiveStreamCategoryIdDBModel)CategoryAdapter.this.categories.get(1)).getLiveStreamCounter();
                        break lookup;
                    }

                    count = CategoryAdapter.this.databaseHandler.getFavouriteCount("vod", SharepreferenceDBHandler.getUserID(CategoryAdapter.this.context));
                }
            } catch (Exception e) {
                count = 0;
            }

            return count;
        }

        /**
         * Both branches make the count visible again after onPreExecute hid it. A count of 0 or -1
         * displays "0"; a count of 5 displays "5".
         */
        public void onCountLoaded(Integer count) {
            super.onPostExecute(count);
            if (count != 0 && count != -1) {
                this.holder.countText.setText(String.valueOf(count));
                this.holder.countText.setVisibility(View.VISIBLE);
            } else {
                this.holder.countText.setText("0");
                this.holder.countText.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public Object doInBackground(Object[] params) {
            // AsyncTask hands over an Object array. The cast to a CategoryViewHolder array
            // succeeds because loadFavouriteCount passes an array of that exact type.
            return this.countFavourites((CategoryAdapter.CategoryViewHolder[])params);
        }

        @Override
        public void onPostExecute(Object result) {
            this.onCountLoaded((Integer)result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.holder.countText.setVisibility(View.GONE);
        }
    }

    public class CategoryFocusListener implements View.OnFocusChangeListener {

        public final View view;
        public final CategoryAdapter.CategoryViewHolder holder;
        public int position;

        public CategoryFocusListener(View view, CategoryAdapter.CategoryViewHolder holder, int position) {
            this.view = view;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Records this row's position in a shared static field whenever focus changes, whether
            // the row gains or loses focus.
            AppConstants.selectedPosition = this.position;
            if (hasFocus) {
                CategoryAdapter.CategoryViewHolder focusedHolder = this.holder;
                if (focusedHolder != null) {
                    TextView nameText = focusedHolder.nameText;
                    if (nameText != null) {
                        // Nothing here restores the colour when focus is lost.
                        nameText.setTextColor(Color.WHITE);
                    }
                }
            }

        }
    }

    /**
     * Holder for the vod_category_item layout. The layout must provide all three ids, because bind
     * uses each field without a null check.
     */
    public static class CategoryViewHolder
        extends RecyclerView.ViewHolder {

        public TextView nameText;
        public RelativeLayout container;
        public TextView countText;

        public CategoryViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(ResourceIds.category_name);
            this.countText = view.findViewById(ResourceIds.category_count);
            this.container = view.findViewById(ResourceIds.category_container);
        }
    }
}
