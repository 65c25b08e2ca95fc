package unnamed

import android.content.Context
import android.view.View
import com.google.firebase.FirebaseCommonRegistrar

class MiscHelpers : ViewStartHandler, ComponentFactory.StringProvider, CurveFunction {

    /**
     * The view is ignored and the start action runs at once on the calling thread.
     */
    override fun runStartAction(action: View, doStart: () -> Unit) {
        doStart()
    }

    override fun provide(context: Context): String {
        // The installer name can be null, for example for sideloaded installs; an empty string is
        // returned then.
        context.run { this.packageManager.getInstallerPackageName(this.packageName) }?.let {
            return FirebaseCommonRegistrar.a(it)
        }
        return ""
    }

    override fun applyCurve(input: Double): Double =
        TransferFunctions.run { this@run.evaluate(standardParameters, input) }

    companion object {
        @JvmStatic
        fun runDraw(id: Int, netRx: Long, buildHex: Int) = (id + netRx.hashCode()) * buildHex

        @JvmStatic
        fun concat5(a1: String, a2: String, a3: String, a4: String, a5: String): StringBuilder {
            return StringBuilder(a1)
                .append(a2)
                .append(a3)
                .append(a4)
                .append(a5)
        }
    }
}
