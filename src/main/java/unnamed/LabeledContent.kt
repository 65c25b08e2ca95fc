package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode

/**
 * Emits one node whose text, content, style and int value stay in sync with the arguments; i
 * defaults to Int.MAX_VALUE.
 */
@Composable
fun LabeledContent(
    s: String,
    lc: ContentSlot,
    bg: TextStyle,
    i: Int = Int.MAX_VALUE,
) {
    val a = NewInstanceFactory.Instance
    // Emits the node and pushes each argument into it whenever it changes.
    ComposeNode<_, NodeApplier>(
        factory = { a() },
        update = {
            set(s, TextSetter)
            set(lc, ContentSetter)
            set(bg, StyleSetter)
            set(i, NodeSetters.intValueSetter)
        }
    )
}
