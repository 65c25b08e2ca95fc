package unnamed

import android.widget.RemoteViews

class AndroidRemoteViews : ViewNode() {

    override var modifier: ContentSlot = ContentSlot
    lateinit var remoteViews: RemoteViews
    var containerViewId: Int = -1

    /**
     * The copy shares the same RemoteViews reference, while children are copied one by one.
     */
    override fun copy(): ViewElement {
        return AndroidRemoteViews().also { newNode ->
            newNode.modifier = modifier
            // remoteViews may still be unset; reading it then would throw, so it is only carried
            // over once assigned.
            if (::remoteViews.isInitialized) {
                newNode.remoteViews = remoteViews
            }
            newNode.containerViewId = containerViewId
            newNode.children.addAll(children.map { it.copy() })
        }
    }

    override fun toString(): String {
        // An unset remoteViews prints as null instead of throwing.
        return "AndroidRemoteViews(modifier=$modifier, containerViewId=$containerViewId, " +
                "remoteViews=${if (::remoteViews.isInitialized) remoteViews else null}, children=[\n${children()}\n])"
    }
}
