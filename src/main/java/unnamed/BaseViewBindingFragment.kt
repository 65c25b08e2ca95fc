/*
 * Scopes a fragment's binding and presenter to its view: injection on attach, inflation in
 * onCreateView, attach and subscribe in onViewCreated, all undone in onDestroyView.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is the view binding that [bindingInflater] makes; its presenter
 * ([providePresenter], injected when the fragment is attached) gets the fragment as its view [V]
 * and runs while the view is there.
 */
abstract class BaseViewBindingFragment<B : ViewBinding, V : Any>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : Fragment() {
    private var viewBinding: B? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: B get() = viewBinding ?: throw IllegalStateException("The view binding is not inflated yet.")

    /**
     * Called again at every lifecycle step, so it must return the same presenter each time for
     * attach, subscribe, unsubscribe and detach to match.
     */
    abstract fun providePresenter(): MvpPresenter<*>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens on attach, before any view is created.
        EntryPoints.get(context.applicationContext, AppComponent2::class.java).injectMembers(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindingInflater(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        (providePresenter() as MvpPresenter<V>).attach(this as V)
        providePresenter().subscribe()
    }

    override fun onDestroyView() {
        // Runs in the reverse order of onViewCreated, before the binding is dropped.
        providePresenter().unsubscribe()
        providePresenter().detach()
        viewBinding = null
        super.onDestroyView()
    }
}
