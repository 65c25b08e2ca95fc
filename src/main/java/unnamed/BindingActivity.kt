/*
 * Inflates a HasRootView binding as the activity's content and attaches presenter to the activity
 * from onCreate until onDestroy. It injects nothing itself, so presenter must be usable when
 * onCreate runs.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity whose content is the view binding that [bindingInflater] makes, and whose presenter
 * ([presenter], injected before onCreate) gets the activity as its view [V].
 */
abstract class BindingActivity<B : HasRootView, V : BaseViewModel>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : AppCompatActivity() {
    lateinit var binding: B

    abstract val presenter: MvpPresenter<V>

    /**
     * Before onCreate this throws lateinit's UninitializedPropertyAccessException.
     */
    fun requireBinding(): B = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflater(layoutInflater, null, false)
        setContentView(binding.root)
        @Suppress("UNCHECKED_CAST")
        presenter.attach(this as V)
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy, mirroring the attach in onCreate.
        presenter.detach()
        super.onDestroy()
    }
}
