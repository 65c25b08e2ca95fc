package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Fold step that joins context elements with ", " and adds no separator before the first one.
 */
internal class ContextToStringAccumulator : (String, CoroutineContext.Element) -> String {
    override fun invoke(acc: String, element: CoroutineContext.Element): String = if (acc.isEmpty()) {
        element.toString()
    } else {
        "$acc, $element"
    }
}
