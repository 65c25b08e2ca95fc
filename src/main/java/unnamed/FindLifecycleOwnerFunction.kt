package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class FindLifecycleOwnerFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceBase(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), (View) -> Lifecycle {
    /**
     * Starts from the parent, not from p1 itself.
     */
    override fun invoke(p1: View): Lifecycle {
        val parent = p1.parent as? View
        var lifecycle: Lifecycle? = null
        if (parent != null) {
            // With no owner in the view tree, falls back to the context chain.
            var lifecycleOwner: LifecycleOwner? = parent.findViewTreeLifecycleOwner()
            if (lifecycleOwner == null) {
                // Unwrap the context until one of its layers is a LifecycleOwner
                var context: Context? = parent.context
                val ownerClass = LifecycleOwner::class
                // Stops at the first context that is a LifecycleOwner, or when a non-wrapper or
                // null base ends the chain.
                while (true) {
                    if (ownerClass.isInstance(context)) {
                        ComposerConfig.checkInstance(ownerClass, context)
                    } else {
                        context = (context as? ContextWrapper)?.baseContext
                        if (context != null) {
                            continue
                        }
                    }
                    // A null context casts to a null owner.
                    lifecycleOwner = context as LifecycleOwner?
                    break
                }
            }
            lifecycle = lifecycleOwner?.lifecycle
        }
        // With no parent or no owner, error throws IllegalStateException.
        return lifecycle
            ?: error("Expected parent or context of $p1 to have or be a ViewTreeLifecycleOwner")
    }
}
