package io.gallero.sdk.ui.utils

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

/**
 * Image button that shows state_checked in its drawables and keeps the checked flag across
 * instance state save and restore.
 */
class CheckableImageButton(context: Context, attrs: AttributeSet) : TintableImageButton(context, attrs), Checkable {
    private var checked: Boolean = false

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (this.checked) {
            // Reserves one extra state slot for state_checked before merging.
            val states = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(states, checkedStateSet)
            return states
        }

        return super.onCreateDrawableState(extraSpace)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // States not written by this class are passed to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        val ss = state as SavedState?
        super.onRestoreInstanceState(ss!!.superState)
        // Restored through setChecked so the drawable state and tint are refreshed, not only the
        // field.
        setChecked(ss.checked)
    }

    protected override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)

        ss.checked = checked
        return ss
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked

        this.destroyDrawingCache()
        refreshDrawableState()
        this.invalidate()
    }

    override fun toggle() {
        setChecked(!checked)
    }

    /**
     * Parcels the checked flag as a single byte after the superclass state; the reader treats only
     * 1 as checked.
     */
    internal class SavedState : View.BaseSavedState {

        var checked: Boolean = false

        constructor(superState: Parcelable?) : super(superState)
        private constructor(`in`: Parcel) : super(`in`) {
            checked = `in`.readByte().toInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeByte((if (checked) 1 else 0).toByte())
        }

        companion object {

            /**
             * JvmField exposes CREATOR as a static field, which Parcelable lookup requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private val checkedStateSet = intArrayOf(android.R.attr.state_checked)
    }
}
