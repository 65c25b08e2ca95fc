package unnamed

import android.view.View
import android.view.ViewParent
import com.dalnezo.app.android.R
import java.security.GeneralSecurityException
import java.util.Collections

class AppUtils2(val variant: Int) : Resettable, ToolStep {

    constructor(block: Block) : this(1)

    companion object {
        @JvmField
        val LOCK: Any = Object()

        // Packs start into the high and end into the low 32 bits
        @JvmStatic
        fun packRange(start: Int, end: Int): Long {
            // Negative values are rejected because a negative start would set the sign bit and a
            // negative end would not round-trip through the mask.
            if (start < 0 || end < 0) {
                Requirements.fail("start and end cannot be negative. [start: " + start + ", end: " + end + ']')
            }
            // end is masked to its low 32 bits so a sign-extended Long cannot overwrite start; for
            // start 2 and end 5 the result is 0x0000000200000005.
            return start.toLong() shl 32 or (end.toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun containsEntry(entry: KeyedEntry, entries: List<KeyedEntry>): Boolean {
            return entries.any { entry.kind == it.kind && entry.key() == it.key() }
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index (" + index + ") is out of bound of [0, " + size + ')')
            }
        }

        // Clamps both ends of a packed range into [0, length]
        @JvmStatic
        fun coerceRange(length: Int, range: Long): Long {
            // The arithmetic shift recovers start and the mask recovers end, mirroring packRange.
            val start = (range shr 32).toInt()
            val end = (range and 0xffffffffL).toInt()
            val coercedStart = start.coerceAtLeast(0).coerceAtMost(length)
            val coercedEnd = end.coerceAtLeast(0).coerceAtMost(length)
            // The original Long is returned unchanged when nothing was clamped; for length 10,
            // range (3, 12) becomes (3, 10).
            if (coercedStart == start && coercedEnd == end) {
                return range
            }
            return packRange(coercedStart, coercedEnd)
        }

        // Looks up the plain column name first, then the backtick-quoted one
        @JvmStatic
        fun findColumnIndex(stmt: Statement, name: String): Int {
            val index = indexOfColumn(stmt, name)
            if (index >= 0) {
                return index
            }
            // Falls back to the backtick-quoted form, so a column reported as `name` still matches
            // a plain lookup; -1 means neither form was found.
            val quotedIndex = indexOfColumn(stmt, "`" + name + "`")
            if (quotedIndex >= 0) {
                return quotedIndex
            }
            return -1
        }

        @JvmStatic
        fun indexOfColumn(stmt: Statement, name: String): Int {
            if (stmt is WrappedStatement) {
                // Column lookup always fails for this statement type
                throw NullPointerException()
            }
            val columnCount = stmt.getColumnCount()
            var colIdx = 0
            // Returns the first matching index, so with duplicate column names the lowest one
            // wins; comparison is case-sensitive.
            while (colIdx < columnCount) {
                if (name == stmt.getColumnName(colIdx)) {
                    return colIdx
                } else {
                    ++colIdx
                }
            }
            return -1
        }

        @JvmStatic
        fun getColumnIndexOrThrow(stmt: Statement, name: String): Int {
            val index = findColumnIndex(stmt, name)

            if (index >= 0) {
                return index
            } else {
                // Column names are gathered only on failure so the error message lists what the
                // statement does offer.
                val columnCount = stmt.getColumnCount()
                val columnNames = ArrayList<String>(columnCount)
                var i = 0
                while (i < columnCount) {
                    columnNames.add(stmt.getColumnName(i))
                    i++
                }
                throw IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + columnNames.joinToString() + "]")
            }
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun getKeyTemplate(name: String): KeyTemplateSpec {
            // The registry map is wrapped while holding the KeyRegistry class lock; the lookup
            // below reads through that view after the lock is released.
            val templates = synchronized(KeyRegistry::class.java) {
                Collections.unmodifiableMap(KeyRegistry.keyTemplates)
            }
            val template = templates[name] as KeyTemplateSpec?
            if (template == null) {
                throw GeneralSecurityException("cannot find key template: $name")
            }
            return template
        }

        // Walks up the view tree until a view carries a lifecycle owner tag
        @JvmStatic
        fun findLifecycleOwner(view: View): TreeLifecycleOwner? {
            var current: View? = view
            // Stops at the first ancestor tagged with a TreeLifecycleOwner, or returns null once a
            // parent is not a View.
            while (current != null) {
                val tag = current.getTag(R.id.view_tree_lifecycle_owner)
                val instance = if (tag is TreeLifecycleOwner) tag else null

                if (instance != null) {
                    return instance
                }
                val parent: ViewParent? = ComposeUtils.getDisjointParent(current)
                current = if (parent is View) parent else null
            }
            return null
        }

        @JvmStatic
        fun castComponent(klass: Class<*>, holder: Any): Any? {
            if (holder is ComponentMarker) {
                return klass.cast(holder)
            }
            // Unwraps holders recursively until a ComponentMarker is reached; any other type ends
            // the chain with an exception.
            if (holder !is ComponentHolder) {
                throw IllegalStateException("Given component holder " + holder.javaClass + " does not implement " + ComponentMarker::class.java + " or " + ComponentHolder::class.java)
            }
            return castComponent(klass, holder.component())
        }

        @JvmStatic
        fun setLifecycleOwner(view: View, owner: TreeLifecycleOwner?) {
            view.setTag(R.id.view_tree_lifecycle_owner, owner)
        }

        @JvmStatic
        fun substringByRange(range: Long, charSequence: CharSequence): String {
            return charSequence.subSequence(OffsetUtils.start(range), OffsetUtils.end(range)).toString()
        }
    }

    override fun provide(): Any? {
        // Variant 10 reads the session supplier; every other variant, including the 1 set by the
        // Block constructor, reads preferences.
        when (variant) {
            10 -> {
                return Session.supplier.get().value()
            }
            else -> {
                return Preferences.supplier.get().value()
            }
        }
    }

    override fun createChild(scope: Class<*>): ChildInstance {
        throw IllegalStateException("This should never be called.")
    }

    override fun isProvidedBy(scope: Class<*>): Boolean {
        return false
    }
}
