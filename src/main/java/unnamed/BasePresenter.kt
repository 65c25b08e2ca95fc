package unnamed

import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalnezo.app.android.R
import io.gallero.sdk.camera.GalleroCameraView
import java.lang.ref.WeakReference

/**
 * Each method casts target to a different type, so only the method matching the constructor
 * argument can be called without a ClassCastException.
 */
class BasePresenter : Producer, CaptureCallback, WindowInsetsListener {
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    constructor(mode: Int) {
        // Mode 2 leaves the target unset.
        if (mode != 2) {
            // Any mode other than 2 builds an XV2 from UU2.a followed by FALLBACK.
            target = XV2(arrayOf<tW2>(UU2.a, FALLBACK))
        }
    }

    // Fits the content view margins and the status bar guard to the system window insets.
    override fun onApplyWindowInsets(view: View, insets: Wu2): Wu2 {
        // The original top inset is kept so the insets are rebuilt at the end only if the top
        // value changed.
        val insetTop = insets.d()
        val delegate = target as xg
        var systemWindowInsetTop = insets.d()
        var showStatusGuard = false
        val contentView = delegate.v
        if (contentView != null && contentView.layoutParams is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams = delegate.v.layoutParams as ViewGroup.MarginLayoutParams
            var layoutParamsChanged = true
            if (delegate.v.isShown) {
                if (delegate.z0 == null) {
                    delegate.z0 = Rect()
                    delegate.A0 = Rect()
                }
                val insetsRect = delegate.z0
                val localInsets = delegate.A0
                insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a())
                val viewGroup = delegate.B
                // API 29 and newer use st2.a.a. Older versions call the hidden
                // computeFitSystemWindows by reflection, looked up once. If the lookup or the call
                // fails, it is logged and insetsRect keeps the raw insets.
                if (Build.VERSION.SDK_INT >= 29) {
                    st2.a.a(viewGroup, insetsRect, localInsets)
                } else {
                    if (!st2.a) {
                        st2.a = true
                        try {
                            st2.b = View::class.java.getDeclaredMethod("computeFitSystemWindows", Rect::class.java, Rect::class.java)
                            if (!st2.b.isAccessible) {
                                st2.b.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val method = st2.b
                    if (method != null) {
                        try {
                            method.invoke(viewGroup, insetsRect, localInsets)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val top = insetsRect.top
                val left = insetsRect.left
                val right = insetsRect.right
                val rootInsets = Xr2.e.a(delegate.B)
                val rootLeft = if (rootInsets == null) 0 else rootInsets.b()
                val rootRight = if (rootInsets == null) 0 else rootInsets.c()
                val marginsChanged: Boolean
                // Margins are written only when they differ, so layoutParams is reassigned only on
                // a real change.
                if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left &&
                    marginLayoutParams.rightMargin == right
                ) {
                    marginsChanged = false
                } else {
                    marginLayoutParams.topMargin = top
                    marginLayoutParams.leftMargin = left
                    marginLayoutParams.rightMargin = right
                    marginsChanged = true
                }
                val context = delegate.k
                // The guard view is created lazily the first time there is a top inset. It starts
                // GONE (8), is MATCH_PARENT wide (-1), has the top margin as its height, and uses
                // gravity 51 (TOP | LEFT).
                if (top > 0 && delegate.D == null) {
                    delegate.D = View(context)
                    delegate.D.visibility = 8
                    val layoutParams = FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51)
                    layoutParams.leftMargin = rootLeft
                    layoutParams.rightMargin = rootRight
                    delegate.B.addView(delegate.D, -1, layoutParams)
                } else {
                    val existingGuard = delegate.D
                    if (existingGuard != null) {
                        val guardLayoutParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardLayoutParams.height
                        val topMargin = marginLayoutParams.topMargin
                        if (height != topMargin || guardLayoutParams.leftMargin != rootLeft ||
                            guardLayoutParams.rightMargin != rootRight
                        ) {
                            guardLayoutParams.height = topMargin
                            guardLayoutParams.leftMargin = rootLeft
                            guardLayoutParams.rightMargin = rootRight
                            delegate.D.layoutParams = guardLayoutParams
                        }
                    }
                }
                val statusGuard = delegate.D
                showStatusGuard = statusGuard != null
                // The colour is refreshed only while the guard is not VISIBLE (0). Light status
                // bars (flag 0x2000) get the light guard colour.
                if (showStatusGuard && statusGuard.visibility != 0) {
                    delegate.D.setBackgroundColor(
                        if ((delegate.D.windowSystemUiVisibility and 0x2000) != 0) {
                            context.getColor(R.color.abc_decor_view_status_guard_light)
                        } else {
                            context.getColor(R.color.abc_decor_view_status_guard)
                        }
                    )
                }
                // When the guard is shown and delegate.I is false, the top inset is consumed so
                // children do not pad for it again.
                if (!delegate.I && showStatusGuard) {
                    systemWindowInsetTop = 0
                }
                layoutParamsChanged = marginsChanged
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0
            } else {
                layoutParamsChanged = false
            }
            if (layoutParamsChanged) {
                delegate.v.layoutParams = marginLayoutParams
            }
        }
        val statusGuard = delegate.D
        if (statusGuard != null) {
            // VISIBLE (0) or GONE (8).
            statusGuard.visibility = if (showStatusGuard) 0 else 8
        }
        return Xr2.i(
            view,
            if (insetTop != systemWindowInsetTop) {
                insets.f(insets.b(), systemWindowInsetTop, insets.c(), insets.a())
            } else {
                insets
            }
        )
    }

    fun createRequest(): SingletonStorage {
        return SingletonStorage((target as MediaSource).createSource())
    }

    fun getCallback(): BaseView? {
        // A null target yields null rather than failing.
        val weakReference = target as WeakReference<*>?
        if (weakReference != null) {
            return weakReference.get() as BaseView?
        }
        return null
    }

    override fun onCameraReady() {
        val galleroCameraView: View = target as GalleroCameraView
        // Posting defers the action to the view's message queue on the UI thread.
        galleroCameraView.post(ViewActionRunnable(galleroCameraView, 5))
    }

    fun onPause() {
    }

    fun onResume() {
    }

    override fun run() {
        (target as Function0<*>).invoke()
    }

    companion object {
        @JvmField
        val FALLBACK = WindowInsetsNone(22)
    }
}
