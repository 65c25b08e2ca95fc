package com.dalnezo.app.android.editor.viewer

import com.dalnezo.app.android.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Switches the save action title between "finish" and "save" whenever the observed flag changes.
class SaveTitleObservable(val activity: ViewerActivity) : ObservableProperty<Boolean>(false) {

    /**
     * Runs after every assignment, even when the value is unchanged; the initial false does not
     * trigger it.
     */
    public override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        val item = activity.binding.toolsToolbar.menu.findItem(R.id.action_save)
        // The save item may be absent if the menu is not inflated yet; the title is then left
        // unchanged.
        if (item != null) {
            item.title = activity.getString(if (newValue) R.string.viewer_toolbar_tools_finish else R.string.viewer_toolbar_tools_save)
        }
    }
}
