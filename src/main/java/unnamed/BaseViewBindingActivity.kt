/*
 * Ties an activity's view binding and presenter to its lifecycle: onCreate injects, inflates and
 * attaches the activity to basePresenter, and onDestroy detaches it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * An activity whose content is the view binding that [bindingInflater] makes; its presenter
 * ([basePresenter], injected before onCreate) gets the activity as its view [V].
 */
abstract class BaseViewBindingActivity<B : ViewBinding, V : Any>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : AppCompatActivity() {
    lateinit var binding: B

    abstract val basePresenter: MvpPresenter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first so basePresenter is set before attach reads it.
        EntryPoints.get(applicationContext, ActivityMembersInjector::class.java).injectMembers(this)
        binding = bindingInflater(layoutInflater, null, false)
        setContentView(binding.root)
        // The cast to V is unchecked, so the subclass must itself implement V.
        @Suppress("UNCHECKED_CAST")
        (basePresenter as MvpPresenter<V>).attach(this as V)
    }

    override fun onDestroy() {
        // Pairs with the attach in onCreate and runs before super.onDestroy.
        basePresenter.detach()
        super.onDestroy()
    }
}
