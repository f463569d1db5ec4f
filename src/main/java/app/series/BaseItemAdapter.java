/*
 * Base for list adapters that keep a caller-supplied item list and two context fields, both set to
 * the same Context at construction.
 */
package app.series;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import files.FileItem;

/** A list adapter over items handed in by its host, with an optional selection listener. */
public abstract class BaseItemAdapter extends RecyclerView.Adapter {
    public Context context;
    /** The context clicks start screens and show toasts from. */
    public Context adapterContext;
    /**
     * Held by reference, not copied, so changes the host makes show up once the adapter is
     * notified.
     */
    public ArrayList items;
    /**
     * Null until assigned; subclasses must check it before calling.
     */
    public SelectionListener selectionListener;

    public BaseItemAdapter(Context context, ArrayList items) {
        this.context = context;
        this.adapterContext = context;
        this.items = items;
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean selected, FileItem item);
    }
}
