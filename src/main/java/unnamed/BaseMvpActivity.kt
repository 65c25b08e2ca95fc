package unnamed

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import com.lokalise.sdk.LokaliseContextWrapper
import java.lang.ref.WeakReference

abstract class BaseMvpActivity<T : BaseView> : BaseActivity3(), BaseView {
    abstract fun getPresenter(): BasePresenter

    /**
     * final, so subclasses cannot skip wrapping the base context with LokaliseContextWrapper.
     */
    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ErrorLogger.d("${javaClass.simpleName} created")
        val presenter = getPresenter()
        // A weak reference keeps the presenter from holding the activity alive. It is cleared in
        // onDestroy.
        presenter.target = WeakReference(this)
        presenter.onPause()
    }

    override fun onDestroy() {
        val presenter = getPresenter()
        // Called before the reference is cleared, while target still points to this activity.
        presenter.onResume()
        presenter.target?.clear()
        ErrorLogger.d("${javaClass.simpleName} destroyed")
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button behaves like the back button.
        if (item.itemId == android.R.id.home) {
            ErrorLogger.d("On back pressed in ${javaClass.simpleName}")
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
