package unnamed

import android.view.View

/** The lookups of the view-binding classes. */
object ViewBindings {
    /** The child of [root] with [id]; a layout without it fails with the id's name. */
    fun <T : View> require(root: View, id: Int): T =
        root.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
