/*
 * Shows the feedback form. The activity base inflates its binding, injects members and attaches
 * itself to the presenter as the view. The presenter then passes the form's address to
 * loadTypeForm, and the intent carries that address under a single extra key.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

interface FeedbackTypeFormView {
    fun loadTypeForm(url: String)
}

/** Loads the feedback form from its source, the form's address. */
class FeedbackTypeFormPresenter : Presenter<FeedbackTypeFormView>() {
    fun loadFormSource(source: String) {
        // Nothing loads while no view is attached.
        view?.loadTypeForm(source)
    }
}

/** The feedback form screen's base: its content is the view binding that [inflate] makes. */
abstract class BaseFeedbackTypeFormActivity<B : ViewBinding>(
    private val inflate: (LayoutInflater) -> B
) : AppCompatActivity() {
    lateinit var binding: B
        private set

    abstract val presenter: FeedbackTypeFormPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Members are injected before the binding is inflated and before presenter is read in the
        // last step.
        EntryPoints.get(applicationContext, ActivityMembersInjector::class.java).injectMembers(this)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws unless the subclass implements FeedbackTypeFormView.
        presenter.view = this as FeedbackTypeFormView
    }
}

private const val EXTRA_TYPEFORM_SOURCE = "com.dalnezo.app.android.typeform.source"

/** The address of the feedback form that the screen's intent names. */
var Intent.typeFormSource: String?
    get() = getStringExtra(EXTRA_TYPEFORM_SOURCE)
    set(value) {
        // Setting null stores a null extra, which the getter reads back as null.
        putExtra(EXTRA_TYPEFORM_SOURCE, value)
    }
