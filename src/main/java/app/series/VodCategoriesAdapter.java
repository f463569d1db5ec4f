/*
 * Lists VOD categories and native ad rows in a RecyclerView, and opens a sub-category screen when
 * a category row is clicked. The constructor can sort the given list by name, depending on a saved
 * setting. displayedItems is what the rows show, and it points either at allItems or at the last
 * search result. Category rows show a count chosen by category id and by whether the app runs an
 * m3u playlist, and the favourites count is loaded on an AsyncTask. On TV, D-pad up and down move
 * focusedPosition and rebind the two affected rows, and the focused row is scaled up.
 * filterCategories matches names on a background thread, then swaps displayedItems on the UI
 * thread.
 */
package app.series;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.megatvplus.ipmegatvplusbox.model.database.DatabaseHandler;
import com.megatvplus.ipmegatvplusbox.model.database.LiveStreamDBHandler;
import com.megatvplus.ipmegatvplusbox.model.database.RecentWatchDBHandler;
import com.megatvplus.ipmegatvplusbox.model.database.SharepreferenceDBHandler;
import com.megatvplus.ipmegatvplusbox.view.activity.VodActivityNewFlowSubCategories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config.AppConstants;
import app.resources.R;
import app.session.SessionManager;

/**
 * The lists hold plain Objects, either VodCategory or NativeAd rows. Any other type in
 * displayedItems makes the casts in onBindViewHolder throw.
 */
public class VodCategoriesAdapter extends RecyclerView.Adapter {
    public LiveStreamDBHandler liveStreamDb;
    public Context context;
    public DatabaseHandler databaseHandler;
    public List allItems; // to store all items which was inserted on the beginning
    public List filteredItems; //  to store filtered items which was filtered using search matching
    public List displayedItems; //  bridge between all and filtered to show items on the list

    /* Swapping query length when using search function*/
    public int queryLength;
    /**
     * The query of the last finished filter run. The next run compares against it to decide
     * whether it can search only the current results.
     */
    public String previousQuery = "";

    public RecentWatchDBHandler recentWatchDb;
    /**
     * Id of the current user, read once in the constructor and used for the continue-watching
     * count.
     */
    public int userId = -1;
    /**
     * Compared case-insensitively with "Arabic" in onCreateViewHolder. The empty default keeps the
     * standard arrow.
     */
    public String  language = "";
    /**
     * Count of the row at position 0, recorded only for m3u playlists when that row is bound.
     */
    public int firstCategoryCount = 0;

    /**
     * filteredItems gets a copy of the items, while allItems and displayedItems refer to the
     * passed list itself. The sorting below therefore reorders the caller's list and the shown
     * rows, but not filteredItems.
     */
    public VodCategoriesAdapter(List items, Context context) {
        this.filteredItems = new ArrayList<>();
        this.filteredItems.addAll(items);
        this.allItems = items; // copying items to allItem variable
        this.displayedItems = items; // copying items to displayedItems variable
        this.context = context;
        this.liveStreamDb = new LiveStreamDBHandler(context);
        databaseHandler = new DatabaseHandler(context);
        final String sort;
        userId = SharepreferenceDBHandler.getUserID(context);
        recentWatchDb = new RecentWatchDBHandler(context);
        sort = SharepreferenceDBHandler.getVodActivitynewFlowSort(context);
        if (sort.equals("1")) {
            // Sort setting "1" orders names ascending and "2" descending. Any other value keeps
            // the given order. Rows without a name, for example an ad row or a null name, sort
            // first.
            Collections.sort(items, new Comparator() {
                @Override
                public int compare(Object p1, Object p2) {
                    try {
                        return ((VodCategory) p1).getName().compareTo(((VodCategory) p2).getName());
                    } catch (Exception e) {
                        return Boolean.compare(hasName(p1), hasName(p2));
                    }
                }
            });
        }


        // Descending order swaps the operands, but the fallback for nameless rows is not swapped.
        // Those rows still come first, and two nameless rows compare equal.
        if (sort.equals("2")) {
            Collections.sort(items, new Comparator() {
                @Override
                public int compare(Object p1, Object p2) {
                    try {
                        return ((VodCategory) p2).getName().compareTo(((VodCategory) p1).getName());
                    } catch (Exception e) {
                        return Boolean.compare(hasName(p1), hasName(p2));
                    }
                }
            });
        }

    }

    /**
     * Type 1 marks a NativeAd row and 0 any other row. onCreateViewHolder and onBindViewHolder
     * both branch on this value.
     */
    @Override
    public int getItemViewType(int position) {
        if (displayedItems.get(position) instanceof NativeAd) {
            return 1;
        }
        return 0;
    }

    /*TV channels*/
    public int focusedPosition = 0;

    /**
     * Moves the focus by shift rows and refuses to pass either end. Returning false lets the key
     * event go on to default handling. For example, with focus 0 and shift -1 the result is -1, so
     * it returns false. Both the old and the new row are rebound so the highlight moves.
     */
    private boolean shiftFocus(RecyclerView.LayoutManager layoutManager, int shift) {
        int count = getItemCount();
        int newFocusedPosition = focusedPosition + shift;
        if (newFocusedPosition < 0 || newFocusedPosition >= count) return false;

        notifyItemChanged(focusedPosition);
        focusedPosition = newFocusedPosition;
        notifyItemChanged(focusedPosition);
        // Scrolling brings the newly focused row on screen.
        layoutManager.scrollToPosition(focusedPosition);
        return true;

    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Handle key up and key down and attempt to move selection
        super.onAttachedToRecyclerView(recyclerView);
        // Only key-down events for D-pad down and up are consumed, and only while shiftFocus can
        // move. Key-up events and other keys return false and go to default handling.
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return shiftFocus(layoutManager, 1);
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return shiftFocus(layoutManager, -1);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Animates the layout's horizontal scale from its current value to the given factor over 150
     * ms.
     */
    private void animateScaleX(float scale, RelativeLayout layout) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "scaleX", scale);
        animator.setDuration(150);
        animator.start();
    }

    private void animateScaleY(float scale, RelativeLayout layout) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "scaleY", scale);
        animator.setDuration(150);
        animator.start();
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // Type 0 rows are bound as categories here. Type 1 rows are bound as native ads in the
        // else branch.
        if (getItemViewType(i) != 1) {
            final CategoryHolder holder = (CategoryHolder) viewHolder;
            final String title = ((VodCategory) displayedItems.get(i)).getName();
            final String id = ((VodCategory) displayedItems.get(i)).getId();

            final int categoryCount = ((VodCategory) displayedItems.get(i)).getCount();


            final Bundle bundle = new Bundle();
            bundle.putString("category_id", id);
            bundle.putString("category_name", title);

            /*Stop Crashes due to null title*/
            if (title != null && !title.isEmpty()) {

                holder.titleView.setText(title);
            }


            /*TV channels*/
            SessionManager sessionManager = new SessionManager(context);
            // The device type is read again on every bind. The focus highlight is applied only on
            // TV, only while no search text is active, and only while FOCUS_LOCKED is off.
            boolean isTv = sessionManager.getDeviceType().equals(AppConstants.DEVICE_TYPE_TV);
            if (isTv && (queryLength == 0)) {

                if (!AppConstants.FOCUS_LOCKED) {
                    // Only the row at focusedPosition is highlighted here, and this bind does not
                    // reset other rows.
                    if (i == focusedPosition) {

                        holder.rowLayout.requestFocus();
                        animateScaleX(1.09f, holder.rowLayout);
                        animateScaleY(1.09f, holder.rowLayout);
                        holder.rowLayout.setBackgroundResource(R.drawable.item_focused_background); // your selector to show focused
                    }
                }
            }



            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click records the row's current adapter position as the focus, so that row
                    // is highlighted when rebound. It then opens the sub-category screen with the
                    // category id and name as extras.
                    focusedPosition = holder.getAdapterPosition();
                    Intent intent = new Intent(context, VodActivityNewFlowSubCategories.class);
                    intent.putExtra("category_id", id);
                    intent.putExtra("category_name", title);
                    context.startActivity(intent);
                }
            });

            // Focus changes from the D-pad or touch scale this row and switch its background
            // through FocusScaleListener.
            holder.rowLayout.setOnFocusChangeListener(new FocusScaleListener(holder.rowLayout));


            // Counts depend on the app type. For an m3u playlist, id "-1" loads favourites
            // asynchronously and "-4" shows the recently watched movie count from the live-stream
            // database. Any other id shows the category's own count.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                switch (id) {
                    case "-1":

                        loadFavouriteCount(holder);
                        break;
                    case "-4":
                        int recentWatchCount = liveStreamDb.getRecentwatchCount(userId, "movie");
                        // Both 0 and -1 from the database are shown as "0". For example, a count
                        // of 7 shows "7".
                        if (recentWatchCount != 0 && recentWatchCount != -1) {
                            holder.countText.setText(String.valueOf(recentWatchCount));
                        } else {
                            holder.countText.setText("0");
                        }
                        break;

                    default:
                        holder.countText.setText(String.valueOf(categoryCount));
                        break;
                }

                // Set only for m3u, and updated each time row 0 is rebound.
                if(i == 0){
                    firstCategoryCount = categoryCount;
                }
            }else {
                // For other app types, id "0" shows the total movie stream count, "-3" the
                // uncategorised movies, and "-4" the user's count from the recent-watch database.
                // Other ids show the category's own count.
                switch (id) {
                    case "-1":

                    /*Show Favourites count*/
                        loadFavouriteCount(holder);
                        break;
                    case "0":
                        int dbCount = liveStreamDb.getStreamsCount("movie");
                        // Unlike the other special rows, a total of 0 or -1 leaves the count text
                        // empty instead of showing "0".
                        if (dbCount != 0 && dbCount != -1) {
                            holder.countText.setText(String.valueOf(dbCount));
                        } else {
                            holder.countText.setText("");
                        }
                        break;
                    case "-3":
                        int uncategorisedCount = liveStreamDb.getUncatCount("-3", "movie");
                        if (uncategorisedCount != 0 && uncategorisedCount != -1) {
                            holder.countText.setText(String.valueOf(uncategorisedCount));
                        } else {
                            holder.countText.setText("0");
                        }
                        break;
                    case "-4":
                        int dbContinueWatchingCount = recentWatchDb.getLiveStreamsCount(userId);
                        if (dbContinueWatchingCount != 0 && dbContinueWatchingCount != -1) {
                            holder.countText.setText(String.valueOf(dbContinueWatchingCount));
                        } else {
                            holder.countText.setText("0");
                        }
                        break;


                    default:
                        holder.countText.setText(String.valueOf(categoryCount));
                        break;
                }

            }
        } else {
            // Ad rows copy the advertiser name, social context and call-to-action text from the
            // NativeAd. A missing call to action is made INVISIBLE, which keeps its space in the
            // row.
            NativeAdHolder holder = (NativeAdHolder) viewHolder;

            final NativeAd nativeAd = (NativeAd) displayedItems.get(i);

            holder.getAdvertiserView().setText(nativeAd.getAdvertiserName());
            holder.getSocialContextView().setText(nativeAd.getAdSocialContext());
            holder.getCallToActionView().setText(nativeAd.getAdCallToAction());
            holder.getCallToActionView().setVisibility(
                    nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            // Only the call-to-action and icon views are registered as clickable for the ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(holder.getCallToActionView());
            clickableViews.add(holder.getIconView());
            nativeAd.registerViewForInteraction(holder.getIconView(), holder.getMediaView(), clickableViews);
        }


    }


    /**
     * Runs on the thread pool executor, so several favourite rows can query in parallel instead of
     * waiting in AsyncTask's default serial queue.
     */
    public final void loadFavouriteCount(CategoryHolder holder) {
        new FavouriteCountTask(holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Category rows use category_item. For the "Arabic" language, the arrow is replaced with
        // the back-arrow drawable, and ad rows use native_ad_item.
        if (viewType != 1) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
            ImageView arrowView = v.findViewById(R.id.arrow);
            if (language.equalsIgnoreCase("Arabic")) {
                arrowView.setImageResource(R.drawable.vod_a_arrow_back);
            }
            return new CategoryHolder(v);
        } else {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_item, parent, false);
            return new NativeAdHolder(v);
        }
    }

    /**
     * Hides the bar if one is given and ignores null.
     */
    public void hideProgress(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each call starts a new thread running FilterTask. The context must be an Activity, because
     * the task posts its result through runOnUiThread.
     */
    public void filterCategories(String query, TextView noResultFound) {

        new Thread(new FilterTask(this, query, noResultFound)).start();
    }


    /**
     * Leaves all three lists null, so displayedItems must be set before getItemCount or
     * getItemViewType is called.
     */
    public VodCategoriesAdapter() {

    }

    /** False for a row the sort cannot compare by name: an ad row or a null name. */
    private static boolean hasName(Object row) {
        return row instanceof VodCategory && ((VodCategory) row).getName() != null;
    }

    /**
     * Matches one query against allItems or the current rows off the UI thread, then hands its own
     * result list to FilterUiRunnable.
     */
    private static class FilterTask implements Runnable {
        private final VodCategoriesAdapter adapter;
        private final String query;
        private final TextView emptyView;
        // Filled by this run alone, so a run still filling never hands its list to another's UI step.
        private final List filteredItems = new ArrayList<>();

        FilterTask(VodCategoriesAdapter adapter, String query, TextView emptyView) {
            this.adapter = adapter;
            this.query = query;
            this.emptyView = emptyView;
        }

        @Override
        public void run() {

            // queryLength is written from this background thread before matching. onBindViewHolder
            // reads it to turn off the TV focus highlight while text is entered.
            adapter.queryLength = query.length(); // how many characters

            if (TextUtils.isEmpty(query)) {
                // An empty or null query takes every item from allItems.
                filteredItems.addAll(adapter.allItems);
            } else {
                // Search narrows step by step. While the query extends the last one, matching runs
                // over the current displayedItems. For any other query, or when nothing is
                // displayed, matching restarts from allItems. For example, "ac" to "act" filters
                // the "ac" results, and "act" to "ac", or "ab" to "xy", searches everything again.
                List searched = adapter.displayedItems;
                if ((searched != null && searched.size() == 0) || !query.startsWith(adapter.previousQuery)) {
                    searched = adapter.allItems;
                }
                // Matching is a case-insensitive substring test on the name, so the query "Act"
                // matches "Action". A row that is not a VodCategory or has a null name throws
                // inside the try and is skipped. If the chosen list is null, the result stays
                // empty.
                if (searched != null) {
                    for (int i = 0; i < searched.size(); i++) {
                        try {
                            VodCategory category = (VodCategory) searched.get(i);
                            if (category.getName().toLowerCase().contains(query.toLowerCase())) {
                                filteredItems.add(category);
                            }
                        }
                        catch (Exception e){

                        }
                    }
                }
            }

            ((Activity) adapter.context).runOnUiThread(new FilterUiRunnable(this));
        }

        /**
         * Runs on the UI thread and publishes one FilterTask's result to the adapter.
         */
        private static class FilterUiRunnable implements Runnable {
            private final FilterTask filterTask;

            FilterUiRunnable(FilterTask filterTask) {
                this.filterTask = filterTask;
            }

            @Override
            public void run() {

                // An empty query points displayedItems back at allItems itself and leaves
                // filteredItems as it was. Any other query points both filteredItems and
                // displayedItems at this task's list.
                if (TextUtils.isEmpty(filterTask.query)) {
                    filterTask.adapter.displayedItems = filterTask.adapter.allItems;
                } else {

                    filterTask.adapter.filteredItems = filterTask.filteredItems;
                    filterTask.adapter.displayedItems = filterTask.filteredItems;
                }
                // The no-results view is only made visible and given its text here; nothing in
                // this method hides it again.
                if (filterTask.adapter.displayedItems != null && filterTask.adapter.displayedItems.size() == 0) {
                    filterTask.emptyView.setVisibility(View.VISIBLE);
                    filterTask.emptyView.setText(filterTask.adapter.context.getResources().getString(R.string.no_results_found));
                }

                // This is kept for the next run, which compares the queries to decide where to search.
                filterTask.adapter.previousQuery = filterTask.query;

                // A full data change rebinds every row, because the displayed list may have been
                // replaced.
                filterTask.adapter.notifyDataSetChanged();


            }

        }
    }


    /**
     * Scales its view to 1.09 on focus and back to 1.0 on focus loss, switching between the
     * focused and unfocused backgrounds. Each animation lasts 150 ms.
     */
    public class FocusScaleListener implements View.OnFocusChangeListener {

        public final View view;


        public FocusScaleListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                scaleX(1.09f);
                scaleY(1.09f);
                Log.e("id is", "" + view.getTag());
                view.setBackgroundResource(R.drawable.item_focused_background); // your selector to show focused

            } else {
                scaleX(1.0f);
                scaleY(1.0f);
                fadeAlpha(false);
                view.setBackgroundResource(R.drawable.item_unfocused_background);

            }
        }

        /**
         * With true, fades the view to 0.6 alpha over 150 ms; with false, as called on focus loss,
         * it does nothing.
         */
        public final void fadeAlpha(boolean fadeIn) {
            if (fadeIn) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.6f);
                animator.setDuration(150);
                animator.start();
            }
        }

        public final void scaleX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            animator.setDuration(150);
            animator.start();
        }

        public final void scaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            animator.setDuration(150);
            animator.start();
        }
    }

    /**
     * Holds one category row's views. setIsRecyclable(false) keeps RecyclerView from reusing the
     * holder for another position.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleView,countText;
        public RelativeLayout rowLayout;
        public RelativeLayout itemLayout;
        public ImageView iconView,arrowView;
        public ProgressBar loadingBar;

        public CategoryHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.category_icon);
            titleView = itemView.findViewById(R.id.category_title);
            arrowView = itemView.findViewById(R.id.arrow);
            loadingBar = itemView.findViewById(R.id.loadingbar);
            itemLayout = itemView.findViewById(R.id.itemlayout);
            rowLayout = itemView.findViewById(R.id.rowLayout);
            countText = itemView.findViewById(R.id.count_text);
            this.setIsRecyclable(false);
        }
    }

    /*Fetching Favourite count*/
    public class FavouriteCountTask extends AsyncTask<CategoryHolder, Integer, Integer> {

        /**
         * The row whose count text is hidden before the query runs and filled after it returns.
         */
        public CategoryHolder holder;

        public FavouriteCountTask(CategoryHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            holder.countText.setVisibility(View.GONE);
        }

        @Override
        public Integer doInBackground(CategoryHolder... params) {
            // Runs off the UI thread. The params are passed along, but the query depends only on
            // the app type and the stored user id.
            return queryFavouriteCount(params);
        }

        @Override
        public void onPostExecute(Integer number) {
            showFavouriteCount(number);
        }

        /**
         * m3u playlists count favourite movies in the live-stream database, and other app types
         * count the stored user's "vod" favourites. Any exception gives 0, which is shown as "0".
         */
        public Integer queryFavouriteCount(CategoryHolder... holder) {
            try {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                    return liveStreamDb.getFavouriteCountM3U("movie");
                } else {
                    return databaseHandler.getFavouriteCount("vod", SharepreferenceDBHandler.getUserID(context));
                }
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Called from onPostExecute on the UI thread. Both 0 and -1 show "0", any other number is
         * shown as is, and the count is made visible again.
         */
        public void showFavouriteCount(Integer number) {
            super.onPostExecute(number);
            if (number != 0 && number != -1) holder.countText.setText(String.valueOf(number));
            else holder.countText.setText("0");
            holder.countText.setVisibility(View.VISIBLE);
        }

    }



}
