/*
 * Binds a list of series categories, mixed with native ad entries, to a RecyclerView. Each
 * category row shows an item count and opens a subcategory screen when clicked, and the D-pad
 * moves a selected row. allItems holds the full list and currentItems the shown one.
 * filterCategories runs a FilterRunnable on a new thread, which reads both lists and previousQuery
 * and hands its result to ApplyFilterRunnable, which swaps currentItems on the UI thread.
 * selectedPosition ties together key handling, binding and clicks: keys move it and rebind the old
 * and new rows, binding restores focus to it, and clicks record it.
 */
package app.series;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.megatvplus.ipmegatvplusbox.model.database.SeriesRecentWatchDatabase;
import com.megatvplus.ipmegatvplusbox.model.database.SharepreferenceDBHandler;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesActivitNewFlowSubCat;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesActivityNewFlowSubCategoriesM3U;

import app.config.AppConstants;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.session.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SeriesCategoryAdapter extends RecyclerView.Adapter {
    public DatabaseHandler database;
    public LiveStreamDBHandler liveStreamDb;
    public SeriesRecentWatchDatabase recentWatchDb;
    public Context context;
    public String query = "";
    /**
     * Set by FilterRunnable before it filters. Binding restores auto focus only while this is
     * zero, that is while no query is active.
     */
    public int queryLength;
    /**
     * Query of the last applied filter. FilterRunnable narrows currentItems only when the new
     * query starts with it. It starts empty, which every query starts with, so the first filter
     * searches currentItems, which at that point is the same list as allItems.
     */
    public String previousQuery = "";
    /**
     * Full list as passed in, never replaced by filtering. It is the same object as the initial
     * currentItems.
     */
    public List allItems;
    /**
     * Holds the last non-empty filter result once a filter has been applied.
     */
    public List matchedItems;
    /**
     * The list that getItemCount, getItemViewType and onBindViewHolder read, so filtering only has
     * to swap this reference.
     */
    public List currentItems;


    /**
     * Count of the row at position 0, recorded only in m3u mode when that row binds.
     */
    public int firstCategoryCount = 0;


    /**
     * The copy is taken before the sort below, so matchedItems keeps the incoming order until a
     * filter replaces it. allItems and currentItems share the passed list and see the sort.
     */
    public SeriesCategoryAdapter(List list ,Context context) {
        matchedItems = new ArrayList();
        matchedItems.addAll(list);
        allItems = list;
        currentItems = list;
        this.context = context;

        this.liveStreamDb = new LiveStreamDBHandler(context);
        this.database = new DatabaseHandler(context);
        this.recentWatchDb = new SeriesRecentWatchDatabase(context);

        // The value "1" sorts ascending by name and "2" sorts descending. Any other value keeps
        // the incoming order.
        String sortValue = SharepreferenceDBHandler.getseriesActivitynewFlowSort(context);
        if(sortValue.equals("1")){
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    // Entries that fail the cast or have a null name sort first instead of
                    // throwing out of the sort.
                    try{
                        SeriesCategory p1 = (SeriesCategory) o1;
                        SeriesCategory p2 = (SeriesCategory) o2;
                        return p1.getName().compareTo(p2.getName());
                    }catch (Exception ignore){
                    }
                    // Boolean.compare puts false before true. An ad compared with a named category
                    // therefore returns -1, so the ad sorts ahead, and two unnamed entries compare
                    // as 0.
                    return Boolean.compare(hasName(o1), hasName(o2));
                }
            });

        }
        if(sortValue.equals("2")){
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    try{
                        SeriesCategory p1 = (SeriesCategory) o1;
                        SeriesCategory p2 = (SeriesCategory) o2;
                        return p2.getName().compareTo(p1.getName());
                    }catch (Exception ignore){
                    }
                    // Same fallback as the ascending sort, so unnamed entries also go first in
                    // descending order rather than last.
                    return Boolean.compare(hasName(o1), hasName(o2));
                }
            });

        }
    }

    /** False for an entry the sort cannot compare by name: an ad or a null name. */
    private static boolean hasName(Object entry) {
        return entry instanceof SeriesCategory && ((SeriesCategory) entry).getName() != null;
    }

    /**
     * Looks up the row's views once when the row is inflated. setIsRecyclable(false) keeps these
     * holders out of RecyclerView's recycled pool, so a holder is not reused for another position.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ProgressBar progressBar;
        public RelativeLayout container;
        public RelativeLayout sideLayout;
        public RelativeLayout bottomLayout;


        public TextView countText;

        public ImageView iconView, badgeView;

        public CategoryViewHolder(View view) {
            super(view);
            nameText = view.findViewById(ResourceIds.categoryName);
            progressBar = view.findViewById(ResourceIds.progressBar);
            container = view.findViewById(ResourceIds.categoryContainer);
            sideLayout = view.findViewById(ResourceIds.sideLayout);
            bottomLayout = view.findViewById(ResourceIds.bottomLayout);
            countText = view.findViewById(ResourceIds.categoryCount);

            iconView = view.findViewById(ResourceIds.categoryIcon);
            badgeView = view.findViewById(ResourceIds.categoryBadge);

            setIsRecyclable(false);
        }
    }

    /**
     * Grows the row to 109% over 150 ms and sets the focused background when the row gains focus.
     * When it loses focus, the row scales back to 100% with the default background. The animations
     * act on the view given to the constructor, not on the v passed to the callback.
     */
    public class FocusScaleListener implements View.OnFocusChangeListener {

        public final View view;
        public FocusScaleListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean isFocused) {
            if (isFocused) {
                animateScaleX(1.09f);
                animateScaleY(1.09f);
                Log.e("id is",""+view.getTag());

                view.setBackgroundResource(DrawableIds.focusedBackground);
            } else {
                // set the default background when focus is lost
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(isFocused);
                view.setBackgroundResource(DrawableIds.defaultBackground);

            }
        }

        /**
         * ObjectAnimator.ofFloat with a single value animates from the current alpha to that
         * value. Here that is 60% opacity, and only when true is passed.
         */
        public final void animateAlpha(final boolean isFocused) {
            if(isFocused) {

                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.6f);
                alpha.setDuration(150);
                alpha.start();
            }
        }

        public final void animateScaleX(final float scale) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleX.setDuration(150);
            scaleX.start();
        }

        public final void animateScaleY(final float scale) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleY.setDuration(150);
            scaleY.start();
        }
    }

    /**
     * Index of the selected row, starting at the first row. shiftSelection moves it, clicks set
     * it, and binding reads it to restore focus.
     */
    public int selectedPosition = 0;

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only ACTION_DOWN of DPAD_DOWN and DPAD_UP is handled. Returning true consumes
                // the key. False is returned for other keys, key-up events and moves past either
                // end, leaving normal handling to proceed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return shiftSelection(layoutManager, 1); //move down
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return shiftSelection(layoutManager, -1);//move up
                    }

                }
                return false;
            }
        });
    }

    /**
     * Moves the selection only if the new index stays within 0 to getItemCount() minus 1. The old
     * and new rows are both rebound so binding can redraw them, then the new row is scrolled into
     * view. Example: with 5 rows and selectedPosition 4, a down press gives 5, which fails the
     * bound, so nothing changes and false is returned.
     */
    private boolean shiftSelection(RecyclerView.LayoutManager layoutManager, int shift) {
        int newPosition = selectedPosition + shift;
        if (newPosition >= 0 && newPosition < getItemCount()) {
            notifyItemChanged(selectedPosition);
            selectedPosition = newPosition;
            notifyItemChanged(selectedPosition);
            layoutManager.scrollToPosition(selectedPosition);
            return true;
        }
        return false;
    }

    /**
     * Animates from the layout's current horizontal scale to the given value over 150 ms. Binding
     * uses it to enlarge the restored selection the same way focus does.
     */
    private void scaleLayoutX(float scale, RelativeLayout layout) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(layout, "scaleX", scale);
        scaleX.setDuration(150);
        scaleX.start();
    }

    private void scaleLayoutY(float scale, RelativeLayout layout) {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(layout, "scaleY", scale);
        scaleY.setDuration(150);
        scaleY.start();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Type 1 marks a native ad entry, so the holder here is the NativeAdViewHolder that
        // onCreateViewHolder builds for that type. Any other entry is cast to SeriesCategory.
        if (getItemViewType(position) == 1) {
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            NativeAd nativeAd = (NativeAd) currentItems.get(position);

            // Setting the Text
            nativeAdViewHolder.getTitleView().setText(nativeAd.getAdvertiserName());
            nativeAdViewHolder.getSocialView().setText(nativeAd.getAdSocialContext());
            nativeAdViewHolder.getCallToActionView().setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdViewHolder.getCallToActionView().setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);


            // Register the CTA button and icon to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdViewHolder.getCallToActionView());
            clickableViews.add(nativeAdViewHolder.getIconView());
            nativeAd.registerViewForInteraction(nativeAdViewHolder.getIconView(), nativeAdViewHolder.getMediaView(), clickableViews);
        } else {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            final SeriesCategory category = (SeriesCategory) currentItems.get(position);
            final String categoryName = category.getName();

            final String categoryId = category.getId();
            int count = category.getCount();

            final Bundle bundle = new Bundle();
            bundle.putString("category_id", categoryId);
            bundle.putString("category_name", categoryName);

            // A null or empty name leaves the name view's existing text unchanged.
            if (categoryName != null && !categoryName.isEmpty()) {
                categoryViewHolder.nameText.setText(categoryName);
            }

            // A new listener is set on every bind and replaces any earlier one on this container.
            categoryViewHolder.container.setOnFocusChangeListener(new FocusScaleListener(categoryViewHolder.container));

            // In m3u mode the count comes from the category itself, except the favourites row with
            // id "-1", whose count is loaded in the background. Otherwise each row first takes the
            // database count for its id, and ids "0", "-1" and "-4" then overwrite it with the
            // all-series, favourite and recently watched counts.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                if (categoryId.equals("-1")) {
                    loadFavouriteCount(categoryViewHolder);
                } else {
                    categoryViewHolder.countText.setText(String.valueOf(count));
                }
                if (position == 0) {
                    firstCategoryCount = count;
                }
            }else{
                int seriesCount = liveStreamDb.getSeriesCount(categoryId);
                // A count of 0 or -1 shows as empty text here. The favourites and recent rows
                // below show "0" for the same values.
                if (seriesCount == 0 || seriesCount == -1) {
                    categoryViewHolder.countText.setText("");

                } else {
                    categoryViewHolder.countText.setText(String.valueOf(seriesCount));

                }
                //for all streams
                if(categoryId.equalsIgnoreCase("0")){
                    int allStreamCount = liveStreamDb.getAllSeriesStreamCount();
                    if (allStreamCount == 0 || allStreamCount == -1) {
                        categoryViewHolder.countText.setText("");

                    } else {
                        categoryViewHolder.countText.setText(String.valueOf(allStreamCount));

                    }
                }
                else if(categoryId.equalsIgnoreCase("-1")){
                    int seriesFavCount = database.getFavouriteCount("series",SharepreferenceDBHandler.getUserID(context));
                    if (seriesFavCount == 0 || seriesFavCount == -1) {
                        categoryViewHolder.countText.setText("0");

                    } else {
                        categoryViewHolder.countText.setText(String.valueOf(seriesFavCount));

                    }
                }
                else if(categoryId.equalsIgnoreCase("-4")){
                    int recentCount = recentWatchDb.getSeriesRecentwatchmCount();

                    if (recentCount == 0 || recentCount == -1) {
                        categoryViewHolder.countText.setText("0");

                    } else {
                        categoryViewHolder.countText.setText(String.valueOf(recentCount));

                    }
                }
            }

            // restore focus on the selected category
         SessionManager sessionManager = new SessionManager(context);


            // All three conditions must hold: the session value equals AUTO_FOCUS_SESSION_VALUE,
            // no query is active, and auto focus is not suppressed. Only then does the row at
            // selectedPosition take focus and get drawn enlarged with the focused background,
            // matching what FocusScaleListener does on focus.
            if (sessionManager.getSessionValue().equals(AppConstants.AUTO_FOCUS_SESSION_VALUE) && queryLength == 0 && !AppConstants.autoFocusSuppressed) {

                if(position == selectedPosition){
                    categoryViewHolder.container.requestFocus();
                    scaleLayoutX(1.09f, categoryViewHolder.container);
                    scaleLayoutY(1.09f, categoryViewHolder.container);
                    categoryViewHolder.container.setBackgroundResource(DrawableIds.focusedBackground);
                }
            }
                categoryViewHolder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition() is read at click time rather than captured at bind
                        // time, so the stored selection matches the row's position when it is
                        // clicked.
                        selectedPosition = holder.getAdapterPosition();
                        // The app type is checked when the row is clicked. Both branches pass the
                        // same id and name extras and differ only in the screen they open.
                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                            Intent intent = new Intent(context, SeriesActivityNewFlowSubCategoriesM3U.class);
                            intent.putExtra("category_id", categoryId);
                            intent.putExtra("category_name", categoryName);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, SeriesActivitNewFlowSubCat.class);
                            intent.putExtra("category_id", categoryId);
                            intent.putExtra("category_name", categoryName);
                            context.startActivity(intent);
                        }
                    }
                });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 inflates a category row. When the language setting is Arabic, the
        // icon is replaced with its right-to-left drawable.
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.categoryItem, parent, false);
            ImageView iconView = view.findViewById(ResourceIds.categoryIcon);
            String language = SharepreferenceDBHandler.getSelectedLanguage(context);
            if(language.equalsIgnoreCase("Arabic")){
                iconView.setImageResource(DrawableIds.categoryIconRtl);
            }

            return new CategoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.nativeAdItem, parent, false);
            return new NativeAdViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // Counts currentItems, so after a filter is applied the list shows only the matches.
        return currentItems.size();
    }

    /**
     * Returns at once, because filtering runs on a new thread and its result is applied later on
     * the UI thread. context must be an Activity, since FilterRunnable casts it to post that
     * result.
     */
    public void filterCategories(String query, TextView noCategoryFound) {
        new Thread(new FilterRunnable(this, query, noCategoryFound)).start();
    }

    /**
     * Uses the thread pool executor, so count queries for several rows can run in parallel instead
     * of one after another on AsyncTask's serial default.
     */
    public final void loadFavouriteCount(CategoryViewHolder categoryViewHolder) {
        FavouriteCountTask favouriteCountTask = new FavouriteCountTask(categoryViewHolder);
        favouriteCountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryViewHolder);
    }

    @Override
    public int getItemViewType(int position) {
        // Only NativeAd entries get type 1. Every other entry gets 0.
        if (currentItems.get(position) instanceof NativeAd) {
            return 1;
        }
        return 0;
    }

    /**
     * Hides the row's count text while the m3u series favourites count is read off the UI thread,
     * then shows the result on the UI thread. The holder is captured in the constructor, and the
     * holders array passed to execute is not read.
     */
    public class FavouriteCountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {
        public CategoryViewHolder holder;

        public FavouriteCountTask(CategoryViewHolder categoryViewHolder) {
            holder = categoryViewHolder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            holder.countText.setVisibility(View.GONE);
        }

        @Override
        protected Integer doInBackground(CategoryViewHolder[] holders) {
            int favCount = 0;
            try {
                // A thrown exception counts as 0, which onPostExecute then shows as "0".
                favCount = liveStreamDb.getFavouriteCountM3U("series");
            } catch (Exception e) {
                favCount = 0;
            }
            return favCount;
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            // Both 0 and -1 display as "0", and any other value is shown as it is. Either way the
            // text is made visible again.
            if (count != 0 && count != -1) {
                holder.countText.setText(String.valueOf(count));
                holder.countText.setVisibility(View.VISIBLE);
            } else {
                holder.countText.setText("0");
                holder.countText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null bar is ignored.
     */
    public void hideProgressBar(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
