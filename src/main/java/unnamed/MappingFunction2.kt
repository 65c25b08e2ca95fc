package unnamed

import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument

/**
 * kind picks the mapping, and any kind other than 0, 1 or 2 expects a UserAnswer. Input of the
 * wrong type throws ClassCastException.
 */
private class MappingFunction2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any?
        = when (kind) {
            0 -> { val value = p1 as Int; BuildConfig.items.get(value) }
            1 -> { val value = p1 as LocalDocument?; value == null }
            2 -> { val receiver = p1 as EventScope; receiver.setOutput(Unit); Unit }
            else -> { val value = p1 as UserAnswer; value.name }
        }
}
