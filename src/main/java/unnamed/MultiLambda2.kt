package unnamed

import androidx.compose.animation.b
import kotlin.coroutines.CoroutineContext

class MultiLambda2(
    val variant: Int
): Function1<Any, Any?> {

    override operator fun invoke(upstream: Any): Any? {
        // The variant picks the expected type of upstream; a wrong type throws ClassCastException.
        return when(variant) {
            0 -> {
                upstream as ViewHolderItem
                Unit
            }
            1 -> {
                upstream as AnimatedContentScope
                b.d(AnimationEnterExit.defaultTransition, AnimationExitSpec.defaultSpec)
            }
            2 -> {
                upstream as CoroutineContext.Element
                // Returns null for context elements that are not dispatchers.
                upstream as? CoroutineDispatcher
            }
            else -> {
                upstream as Document
                "document"
            }
        }
    }
}
