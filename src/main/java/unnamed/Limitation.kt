/*
 * Namespaces a single Serializable enum of the two trigger kinds.
 */
package unnamed

import java.io.Serializable

object Limitation {
    enum class Trigger : Serializable { PRO_FEATURE, LIMIT }
}
