/*
 * Gives bottom-sheet dialogs a view binding that lives from onCreateView to onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose content is the view binding that [bindingInflater] makes. */
abstract class BindingFragment<B : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BottomSheetDialogFragment() {
    private var binding: B? = null

    fun requireBinding(): B = binding ?: throw IllegalStateException("The view binding is not inflated yet.")

    /**
     * Inflated against the container without attaching to it; the fragment attaches the returned
     * root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindingInflater(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        // Cleared so the sheet keeps no views after they are destroyed; requireBinding throws from
        // then on.
        binding = null
        super.onDestroyView()
    }
}
