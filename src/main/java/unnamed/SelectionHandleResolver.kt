package unnamed

import android.net.Uri

class SelectionHandleResolver : ApplyFunction, SelectionAdjuster {
    override fun resolveSelection(x: SelectionLayoutInfo): HandleSelection {
        val previousSelection = x.previousSelection
            ?: return SelectionUtils.createSelection(x, SelectionAdjuster.Companion.WordAdjustment)
        val currentInfo = x.currentInfo
        val isStartHandle = x.isStartHandle
        // The previous end anchor is kept for the end handle and the previous start for the start
        // handle; only the dragged handle moves.
        val previousHandlePosition = previousSelection.end
        val previousStartOffset = previousSelection.start

        val updatedStartOffset: HandleSelection.Anchor
        val updatedEndOffset: HandleSelection.Anchor
        if (isStartHandle) {
            updatedStartOffset = SelectionUtils.updateSelection(x, currentInfo, previousStartOffset)
            updatedEndOffset = previousHandlePosition
        } else {
            updatedStartOffset = previousStartOffset
            updatedEndOffset = SelectionUtils.updateSelection(x, currentInfo, previousHandlePosition)
        }

        // nothing changed for the moved handle
        if (if (isStartHandle) updatedStartOffset == previousStartOffset else updatedEndOffset == previousHandlePosition) {
            // Returning the same instance when the moved anchor did not change avoids a new
            // selection and further adjustment.
            return previousSelection
        }
        // Reversed when the handles crossed, or when collapsed and the start offset lies after the
        // end, e.g. start 7 and end 3.
        val isRtl = x.crossStatus() === HandleCrossing.CROSSED ||
            x.crossStatus() === HandleCrossing.COLLAPSED &&
            updatedStartOffset.offset > updatedEndOffset.offset
        val newSelection = HandleSelection(updatedStartOffset, updatedEndOffset, isRtl)
        return SelectionUtils.adjustSelection(newSelection, x)
    }

    override fun apply(p1: Any?): Any? {
        val list = p1 as List<*>
        val value = androidx.camera.core.h.H
        return null
    }

    companion object {
        fun combineListHash(i: Int, i1: Int, list: List<*>): Int {
            // For example i 3, i1 31 and a list hash 10 give (3 + 10) * 31 = 403; the multiply may
            // overflow and wrap.
            return (i + list.hashCode()) * i1
        }

        fun combineBooleanHash(i: Int, i1: Int, z: Boolean): Int {
            return (i + z.hashCode()) * i1
        }

        fun appendUri(uri: Uri, s: String): String {
            return s + uri
        }

        fun concat(s: String, s1: String): String {
            return s + s1
        }

        fun pairWithWidth(i: Int, av: LayoutKey): Pair<LayoutKey, LayoutInfo> {
            return Pair(av, LayoutInfo(i))
        }

        fun applyKeyHash(i: Int, em: NodeComposer, i1: Int, setter: UiNodeOps.Setters.KeyHash) {
            em.updateValue(i)
            em.applyValue(i1, setter)
        }
    }
}
