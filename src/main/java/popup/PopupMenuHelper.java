package popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

/** A popup menu whose listeners are the app's own MenuItemClickListener and DismissListener. */
public class PopupMenuHelper extends PopupMenu {

    public PopupMenuHelper(Context context, View anchor) {
        super(context, anchor);
    }

    public void setOnDismissListener(DismissListener listener) {
        super.setOnDismissListener(menu -> listener.onDismiss(this));
    }

    public interface MenuItemClickListener extends PopupMenu.OnMenuItemClickListener {
    }

    public interface DismissListener {
        void onDismiss(PopupMenuHelper menu);
    }
}
