/*
 * A static forwarder to ContextCompat.getColor that Java can call as ColorCompat.Impl.getColor.
 */
package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

object ColorCompat {
    object Impl {
        /** The colour resource [id] in [context]'s theme. */
        @JvmStatic
        fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
    }
}
