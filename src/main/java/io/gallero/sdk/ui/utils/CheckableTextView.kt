package io.gallero.sdk.ui.utils

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class CheckableTextView(context: Context, attr: AttributeSet?) : AppCompatTextView(context, attr), Checkable {

    @JvmField
    var checked: Boolean = false

    override fun isChecked(): Boolean {
        return this.checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (this.checked) {
            // One extra slot is reserved because mergeDrawableStates copies CHECKED_STATE_SET into
            // the array the super call returns.
            val states = super.onCreateDrawableState((extraSpace + 1) as Int)
            TextView.mergeDrawableStates(states, CHECKED_STATE_SET)
            states
        } else
            super.onCreateDrawableState(extraSpace)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is CheckedSavedState)
            super.onRestoreInstanceState(state)
        else {
            // The super state is restored first, then the checked flag, so the flag is restored
            // through setChecked and refreshes the drawable state.
            val checkState = state as CheckedSavedState
            super.onRestoreInstanceState(checkState.superState)
            this.isChecked = checkState.checked
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val savedInstanceState = super.onSaveInstanceState()
        val savedState = CheckedSavedState(savedInstanceState)
        savedState.checked = this.checked
        return savedState
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Clearing the drawing cache and refreshing the drawable state make the checked selector
        // take effect right away.
        this.destroyDrawingCache()
        this.refreshDrawableState()
        this.invalidate()
    }

    override fun toggle() {
        this.isChecked = !this.checked
    }

    internal class CheckedSavedState : View.BaseSavedState {
        @JvmField
        var checked: Boolean = false

        internal constructor(parcel: Parcel) : super(parcel) {
            this.checked = parcel.readByte() == CHECKED_MARKER
        }

        internal constructor(parcelable: Parcelable?) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The flag is stored as one byte, 1 when checked and 0 otherwise, and the parcel
            // constructor reads back the same byte in the same order.
            out.writeByte((if (this.checked) CHECKED_MARKER else UNCHECKED_MARKER) as Byte)
        }

        internal class CheckedSavedStateCreator : Parcelable.Creator<CheckedSavedState> {
            override fun createFromParcel(parcel: Parcel): CheckedSavedState {
                return CheckedSavedState(parcel)
            }

            override fun newArray(size: Int): Array<CheckedSavedState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = CheckedSavedStateCreator()
            private val CHECKED_MARKER: Byte = 1
            private val UNCHECKED_MARKER: Byte = 0
        }
    }

    companion object {
        @JvmField
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
