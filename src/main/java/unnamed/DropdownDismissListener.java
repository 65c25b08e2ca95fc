package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * Dismiss handler for the dropdown popup; the timestamp lets the delegate know when the popup last
 * closed.
 */
public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownIconDelegate host;

    public DropdownDismissListener(DropdownIconDelegate host) {
        this.host = host;
    }

    @Override // android.widget.AutoCompleteTextView.OnDismissListener
    public final void onDismiss() {
        DropdownIconDelegate host = this.host;
        host.popupDirty = true;
        // Wall-clock milliseconds, taken after the dirty flag is set and before the icon is
        // unchecked.
        host.popupDismissedAt = System.currentTimeMillis();
        host.setIconChecked(false);
    }
}
