package io.gallero.sdk.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout

/**
 * Frame whose checked state is pushed down to every Checkable descendant, so a whole row can be
 * checked as one item.
 */
class CheckableFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), Checkable {

    private var checked = false

    override fun isChecked(): Boolean = checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (checked) {
            // One extra slot is reserved so state_checked fits when merged into the base states.
            val states = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(states, CHECKED_STATE_SET)
            return states
        }

        return super.onCreateDrawableState(extraSpace)
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked

        // Children are set before the drawable state refresh so nested selectors update in the
        // same pass.
        setCheckedRecursive(this, checked)

        this.destroyDrawingCache()
        refreshDrawableState()
        this.invalidate()
    }

    override fun toggle() {
        setChecked(!checked)
    }



    companion object {

        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)

        /**
         * Walks the whole subtree depth-first; a child that is both Checkable and a ViewGroup is
         * set and then descended into.
         */
        private fun setCheckedRecursive(group: ViewGroup, checked: Boolean) {
            var childAt: View

            for (i in 0 until group.childCount) {
                childAt = group.getChildAt(i)

                if (childAt is Checkable) {
                    childAt.isChecked = checked
                }

                if (childAt is ViewGroup) {
                    setCheckedRecursive(childAt, checked)
                }
            }
        }
    }
}
