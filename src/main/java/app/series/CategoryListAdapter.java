/*
 * Shows CategoryItem titles in a RecyclerView on top of BaseItemAdapter, which supplies the
 * context and items fields read here. A tapped row's item goes to the listener set through
 * setListener; until one is set, taps do nothing. Items must be CategoryItem objects, because both
 * bind and click cast them.
 */
package app.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.CategoryItem;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class CategoryListAdapter
    extends BaseItemAdapter {

    /**
     * Starts null and is set only through setListener.
     */
    public ItemClickListener listener;

    public CategoryListAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    public interface ItemClickListener {
        void onItemClick(CategoryItem item);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public ItemViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(ResourceIds.item_title);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.category_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ItemViewHolder)holder, position);
    }

    public void bindItem(CategoryListAdapter.ItemViewHolder holder, int position) {
        CategoryItem item = (CategoryItem)this.items.get(position);
        holder.titleText.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets rows be tapped safely before setListener has been called.
                if (listener != null) {
                    // The index comes from getAdapterPosition at click time rather than the
                    // position used at bind time, so a row that moved since binding reports the
                    // item it currently shows.
                    listener.onItemClick((CategoryItem)items.get(holder.getAdapterPosition()));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
