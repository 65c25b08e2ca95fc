package unnamed

import android.view.View
import android.view.ViewGroup

class ViewReplacer(val wrapper: ViewWrapper) : (ViewGroup, View) -> Unit {

    override fun invoke(parent: ViewGroup, newView: View) {
        // Taken before removal so the new view lands in the same slot. If the old view is not a
        // child, -1 appends at the end.
        val index = parent.indexOfChild(wrapper.actual)
        parent.removeView(wrapper.actual)
        // Removal keeps the old params. Without any, addView uses the parent's defaults.
        val layoutParams = wrapper.actual.layoutParams
        if (layoutParams == null) {
            parent.addView(newView, index)
        } else {
            parent.addView(newView, index, layoutParams)
        }
    }

}
