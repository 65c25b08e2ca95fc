package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Click listener that sends a synthetic menu item to the toolbar's window callback.
 */
public final class ToolbarMenuClickListener implements View.OnClickListener {
    public final ToolbarMenuItem menuItem;
    public final androidx.appcompat.widget.c toolbar;

    public ToolbarMenuClickListener(androidx.appcompat.widget.c toolbar) {
        this.toolbar = toolbar;
        Context context = toolbar.a.getContext();
        CharSequence title = toolbar.h;
        ToolbarMenuItem menuItem = new ToolbarMenuItem();
        // 4096 is the modifier mask used for both shortcut kinds.
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        menuItem.iconTintList = null;
        menuItem.iconTintMode = null;
        menuItem.hasIconTint = false;
        menuItem.hasIconTintMode = false;
        // Flags 16 is the state the item is built with.
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = title;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View view) {
        androidx.appcompat.widget.c toolbar = this.toolbar;
        Window.Callback callback = toolbar.k;
        // Nothing happens without a callback or when toolbar.l is false.
        if (callback == null || !toolbar.l) {
            return;
        }
        // Feature id 0 is passed with the prebuilt item.
        callback.onMenuItemSelected(0, menuItem);
    }
}
