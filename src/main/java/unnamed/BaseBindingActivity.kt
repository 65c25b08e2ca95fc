/*
 * Adds view-binding content to a ScanInjectedActivity: onCreate inflates the binding with no
 * parent and sets its root as the content view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** An activity whose content is the view binding that [bindingInflater] makes. */
abstract class BaseBindingActivity<B : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : ScanInjectedActivity() {
    private var binding: B? = null

    /**
     * Throws when called before onCreate has inflated the binding.
     */
    fun requireBinding(): B = binding ?: throw IllegalStateException("The view binding is not inflated yet.")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflater(layoutInflater, null, false).also { setContentView(it.root) }
    }
}
