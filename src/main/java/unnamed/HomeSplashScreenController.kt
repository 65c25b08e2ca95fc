package unnamed

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.dalnezo.app.android.home.HomeActivity

class HomeSplashScreenController constructor(activity: HomeActivity) : SplashScreenControllerBase(activity) {
    val hierarchyListener: HierarchyListener = HierarchyListener(this, activity)

    var preDrawListener: OnPreDrawListener? = null

    override fun installSplashScreen() {
        val theme = activity.theme
        val typedValue = TypedValue()
        applyThemeAttributes(theme, typedValue)
        // The decor-view hierarchy listener is attached only below API 33.
        if (Build.VERSION.SDK_INT < 33) {
            val window = activity.window
            (window.decorView as ViewGroup).setOnHierarchyChangeListener(hierarchyListener)
        }
    }

    override fun setKeepOnScreenCondition(keepOnScreenCondition: KeepOnScreenCondition) {
        // Stored before the listener is added, so the first pre-draw already sees it.
        this.keepOnScreenCondition = keepOnScreenCondition
        val contentView: View = activity.findViewById(android.R.id.content)
        val viewTreeObserver: ViewTreeObserver = contentView.viewTreeObserver
        // Removing the previous listener first stops repeated calls from stacking pre-draw
        // listeners.
        val preDrawListener = preDrawListener
        // removeOnPreDrawListener throws IllegalStateException on a dead observer.
        if ((preDrawListener != null) && viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
        val newListener = OnPreDrawListener(this, contentView)
        this.preDrawListener = newListener
        viewTreeObserver.addOnPreDrawListener(newListener)
    }
}
