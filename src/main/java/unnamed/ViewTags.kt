package unnamed

import android.view.View
import java.util.WeakHashMap

/**
 * Weak keys let a view and its tags be collected once nothing else holds the view.
 */
val tagsByView: WeakHashMap<View, MutableMap<String, Any?>> = WeakHashMap()

@Suppress("UNCHECKED_CAST")
fun <T> View.getTag(key: String): T? {
    // Reading creates an empty map for an untagged view; a wrong T only fails at the caller's use.
    val tags = tagsByView.getOrPut(this) { mutableMapOf() }
    return tags[key] as T?
}

fun <T> View.setTag(key: String, value: T) {
    val tags = tagsByView.getOrPut(this) { mutableMapOf() }
    tags[key] = value
}
