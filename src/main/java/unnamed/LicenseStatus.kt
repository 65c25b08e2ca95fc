/*
 * Holds one status value; NotSet and Invalid both make isEnabled return false.
 */
package unnamed

/** The state of the scanner SDK's licence. Only [Status.Okay] enables the licensed features. */
class LicenseStatus(val status: Status) {
    enum class Status { Okay, NotSet, Invalid }

    fun isEnabled(): Boolean = status == Status.Okay
}
