package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base class for activities using a view binding.
 *
 * @param [B] The view binding class.
 * @param [bindingInflater] The binding's inflate method, e.g., MyViewBinding::inflate.
 */
abstract class ViewBindingActivity<B : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : ScanInjectedActivity() {
    /** The view binding. */
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated detached (null parent, attach false) and then made the content
        // view, so its root gets the activity's content container as parent.
        binding = bindingInflater(layoutInflater, null, false)
        setContentView(binding.root)
    }

    /**
     * Handles an item of the options menu.  The home (up) item calls [onBackPressed].
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean  {
        return when (item.itemId) {
            // Returning true marks the up item as consumed so no other handler also navigates.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
