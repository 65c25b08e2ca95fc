/*
 * Holds typed references to the save-options layout's two choices, replace existing and save a
 * copy, under its LinearLayout root. inflate builds the view and passes it to bind, which looks
 * each choice up by its id.
 */
package com.dalnezo.app.android.editor.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnezo.app.android.R
import unnamed.ViewBindings

/** View binding of layout/fragment_save_options.xml. */
class FragmentSaveOptionsBinding(
    private val rootView: LinearLayout,
    @JvmField val optionReplaceExisting: TextView,
    @JvmField val optionSaveCopy: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSaveOptionsBinding {
            // The view is inflated unattached and then added by hand, so it gets the parent's
            // layout params and is still the returned root; attachToParent true with a null parent
            // throws at parent!!.
            val root = inflater.inflate(R.layout.fragment_save_options, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentSaveOptionsBinding(
            root as LinearLayout,
            ViewBindings.require(root, R.id.option_replace_existing),
            ViewBindings.require(root, R.id.option_save_copy),
        )
    }
}
