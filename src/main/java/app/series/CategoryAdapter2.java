/*
 * Shows categories in a RecyclerView with a per-category movie count read from
 * LiveStreamDBHandler, a background text filter, and click handling that opens a follow-on screen.
 * allItems keeps the full list, and displayedItems is what getItemCount and bindCategoryView read.
 * filterCategories builds a new list on a worker thread, then swaps displayedItems on the UI
 * thread and calls notifyDataSetChanged. Each row gets a FocusScaleListener that enlarges and
 * restyles it on focus, and a click handler that passes the category id and name to one of two
 * activities.
 */
package app.series;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.megatvplus.ipmegatvplusbox.model.LiveStreamCategoryIdDBModel;
import com.megatvplus.ipmegatvplusbox.model.database.LiveStreamDBHandler;
import com.megatvplus.ipmegatvplusbox.view.activity.VodActivityLayout;
import com.megatvplus.ipmegatvplusbox.view.activity.VodActivityNewFlowSecondSubCategories;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {
    /**
     * The full list as passed in; the constructor gives displayedItems the same reference, so
     * until the first non-empty filter both fields point to one list.
     */
    public List<LiveStreamCategoryIdDBModel> allItems;
    public List<LiveStreamCategoryIdDBModel> displayedItems;
    public Context context;
    /**
     * Seeded with a copy of the constructor's items and replaced by each non-empty filter result.
     */
    public List<LiveStreamCategoryIdDBModel> filteredList = new ArrayList<>();
    /**
     * Query of the last finished filter, starting empty; since every string starts with the empty
     * string, the first search narrows the current displayedItems.
     */
    public String lastQuery = "";
    public LiveStreamDBHandler dbHandler;
    /**
     * items must not be null, because addAll runs here and getItemCount later calls size on it.
     */
    public CategoryAdapter2(List<LiveStreamCategoryIdDBModel> items, Context context, LiveStreamDBHandler dbHandler) {
        this.filteredList.addAll(items);
        this.allItems = items;
        this.displayedItems = items;
        this.context = context;
        this.dbHandler=dbHandler;
    }

    /**
     * Leaves allItems, displayedItems, context and dbHandler null, so those fields must be set
     * before the adapter can count or bind rows.
     */
    public CategoryAdapter2() {
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for each item
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.categoryItemLayout, parent, false);
        return new CategoryViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Bind data to the view
        bindCategoryView(holder, position);

    }

    public void hideProgressBar(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        // Counts the current visible list, which is either allItems or the latest filter result.
        return displayedItems.size();
    }

    public void filterCategories(final String query, final TextView noResultText) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each run builds a list of its own, so neither the list the adapter is showing nor
                // one that another run is filling is changed from this thread.
                final List<LiveStreamCategoryIdDBModel> filteredList = new ArrayList<>();
                // TextUtils.isEmpty also treats a null query as empty, so null restores the full
                // list without scanning.
                if (TextUtils.isEmpty(query)) {
                    filteredList.addAll(allItems);
                } else {
                    // A query that extends the last one narrows the current results, while any
                    // other query or an empty result starts again from allItems. For example, "ab"
                    // then "abc" searches only the "ab" matches, but "abc" then "ab", or "ab" then
                    // "xy", searches every category.
                    List<LiveStreamCategoryIdDBModel> searched = displayedItems;
                    if (searched != null && searched.size() == 0 || !query.startsWith(lastQuery)) {
                        searched = allItems;
                    }
                    if (searched != null) {
                        for (LiveStreamCategoryIdDBModel item : searched) {
                            // Matching is a case-insensitive substring test using the default
                            // locale, and a category with a null name never matches; for example
                            // "act" matches both "Action" and "Extraction".
                            if (item.getLiveStreamCategoryName() != null && item.getLiveStreamCategoryName().toLowerCase().contains(query.toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                    }
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty query shows allItems itself rather than the copy built above,
                        // so displayedItems and allItems become the same list again.
                        if (TextUtils.isEmpty(query)) {
                            displayedItems = allItems;
                        } else {
                            CategoryAdapter2.this.filteredList = filteredList;
                            displayedItems = filteredList;
                        }
                        if (displayedItems != null && displayedItems.size() == 0) {
                            noResultText.setVisibility(View.VISIBLE);
                        }
                        // Recorded after the swap so the next call can tell whether the query
                        // extends this one.
                        lastQuery = query;
                        notifyDataSetChanged();

                    }
                });
            }
        }).start();
    }


    /**
     * Reads the row at position from displayedItems, fills the name and count, and attaches fresh
     * focus and click listeners; the count is fetched from the database on every bind.
     */
    public void bindCategoryView(@NonNull CategoryAdapter2.CategoryViewHolder holder, int position) {

        LiveStreamCategoryIdDBModel item = displayedItems.get(position);
        final String categoryName = item.getLiveStreamCategoryName();
        final String categoryId = item.getLiveStreamCategoryID();

        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        bundle.putString("category_name", categoryName);

        // Set category name text
        if (categoryName != null && !categoryName.isEmpty()) {
            // A null or empty name leaves whatever text the title view already had.
            holder.titleText.setText(categoryName);
        }
        // A result of 0 or -1 shows a blank count, while any other value is shown as its decimal
        // text, for example 12 as "12".
        int count= dbHandler.getSubCatMovieCount(item.getLiveStreamCategoryID(), "movie");
        // Set count text
        if (count==0||count==-1){

            holder.countText.setText("");
        }
        else {

            holder.countText.setText(String.valueOf(count));
        }

        // Setting a listener replaces any one set by an earlier bind of this holder.
        holder.itemLayout.setOnFocusChangeListener(new FocusScaleListener(holder.itemLayout));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VodActivityLayout().setProgressBar(holder.progressBar);
                if (holder.progressBar != null) {
                    // The spinner is tinted black before it is shown.
                    holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                // Categories with sub-categories open the sub-category screen, others open the list directly
                if (dbHandler.getAllMovieCategoriesHavingParentIdNotZero(categoryId).size() > 0) {
                    // Both targets receive the same two extras, category_id and category_name,
                    // taken from the row as it was bound.
                    Intent i = new Intent(context, VodActivityNewFlowSecondSubCategories.class);
                    i.putExtra("category_id", categoryId);
                    i.putExtra("category_name", categoryName);
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, VodActivityLayout.class);
                    i.putExtra("category_id", categoryId);
                    i.putExtra("category_name", categoryName);
                    context.startActivity(i);
                    
                }
            }
        });
        // displayedItems holds at least the row being bound, so every bound row has its layout
        // made visible.
        if (displayedItems.size()!=0) {
            holder.itemLayout.setVisibility(View.VISIBLE);



        }
    }

    /**
     * Looks up each child view once per holder; an id missing from the layout leaves that field
     * null, and the click handler checks progressBar for that case.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView titleText;
        public TextView countText;
        public ImageView thumbnail;
        public RelativeLayout infoLayout,itemLayout;
        public ProgressBar progressBar;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceIds.categoryIcon);
            titleText = itemView.findViewById(ResourceIds.categoryTitle);
            thumbnail=itemView.findViewById(ResourceIds.categoryThumbnail);
            progressBar=itemView.findViewById(ResourceIds.categoryProgress);
            infoLayout=itemView.findViewById(ResourceIds.categoryInfoLayout);
            itemLayout=itemView.findViewById(ResourceIds.categoryItemLayout);
            countText=itemView.findViewById(ResourceIds.categoryCount);

            // Holders are marked not recyclable, so RecyclerView builds new holders for rows
            // coming into view instead of reusing old ones.
            setIsRecyclable(false);
        }
    }

    /**
     * On focus the row grows to 109% in both directions over 150 ms and takes the focused
     * background; on focus loss it returns to 100% and takes the unfocused background.
     */
    public class FocusScaleListener implements View.OnFocusChangeListener {
        public final View view;

        public FocusScaleListener(View view) {
            this.view = view;
        }

        /**
         * Fades the view to 60% opacity over 150 ms only when given true; false leaves alpha
         * untouched.
         */
        public final void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                ObjectAnimator alphaObj = ObjectAnimator.ofFloat(view, "alpha", 0.60f);
                alphaObj.setDuration(150);
                alphaObj.start();
            }
        }

        public final void animateScaleX(float scale) {
            ObjectAnimator scaleXObj = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleXObj.setDuration(150);
            scaleXObj.start();
        }

        public final void animateScaleY(float scale) {
            ObjectAnimator scaleYObj = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleYObj.setDuration(150);
            scaleYObj.start();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                animateScaleX(1.09f);
                animateScaleY(1.09f);
                // Logs the row's tag at error level each time the row gains focus.
                Log.e("id is",""+view.getTag());
                view.setBackgroundResource(DrawableIds.focusedBackground);
            } else {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
                view.setBackgroundResource(DrawableIds.unfocusedBackground);
            }
        }
    }
}
