package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final CallbackDispatcher2 dispatcher;

    public TouchExplorationListener(CallbackDispatcher2 callbackDispatcher) {
        this.dispatcher = callbackDispatcher;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        DropdownIconDelegate delegate = (DropdownIconDelegate) this.dispatcher.target;
        if (delegate.autoCompleteTextView != null && !ContextHolder.isEditable(delegate.autoCompleteTextView)) {
            delegate.endIconView.setImportantForAccessibility(z ? 2 : 1);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        return this.dispatcher.equals(((TouchExplorationListener) obj).dispatcher);
    }

    @Override
    public final int hashCode() {
        return this.dispatcher.hashCode();
    }
}
