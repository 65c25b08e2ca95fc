/*
 * Gives view-binding screens a shared onCreate that injects the activity, shows its inflated
 * binding, then hands the activity to its presenter as the view.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * A screen of the older, view-based kind: its content is the view binding that [bindingInflater]
 * makes, and its presenter, which the app component hands in, drives it as its view.
 */
abstract class BaseActivity<B : ViewBinding, V>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : AppCompatActivity() {
    lateinit var binding: B
        private set

    abstract val presenter: Presenter<V>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the presenter is read below, so an injected presenter is in place when the
        // view is assigned.
        EntryPoints.get(applicationContext, ActivityMembersInjector::class.java).injectMembers(this)
        binding = bindingInflater(layoutInflater, null, false)
        setContentView(binding.root)
        // The cast to V is unchecked and can't fail here, so a subclass that doesn't implement V
        // fails only when the presenter uses its view.
        @Suppress("UNCHECKED_CAST")
        presenter.view = this as V
    }
}

/** Drives a screen, its [view], while the screen is there. */
open class Presenter<V> {
    var view: V? = null
}

/** Hands a screen its dependencies (its presenter), as the app component has them. */
interface ActivityMembersInjector {
    fun injectMembers(activity: Activity)
}
