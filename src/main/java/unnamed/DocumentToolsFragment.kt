/*
 * Shows the organize tools other than Merge as a vertical list of text rows in a bottom sheet.
 * Tapping a row asks the editor's presenter to open that tool and then closes the sheet.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The sheet of the tools the editor runs on its document (the organize tools); a pick opens the tool. */
class DocumentToolsFragment : BottomSheetDialogFragment() {
    /**
     * Set by whoever shows the sheet. While it is null, a tap only closes the sheet.
     */
    var listener: EditorView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            (ToolCatalog.Organize.tools - ToolCatalog.Organize.Merge).forEach { tool ->
                addView(TextView(context).apply {
                    setText(tool.titleRes)
                    // The padding values are raw pixels, not dp.
                    setPadding(48, 32, 48, 32)
                    setOnClickListener {
                        // If the listener or its presenter is null, nothing is opened.
                        listener?.getEditorPresenter()?.openTool(tool)
                        dismiss()
                    }
                })
            }
        }
}
