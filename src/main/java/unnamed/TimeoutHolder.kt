package unnamed

/**
 * Holds one expiring value created with the standard defaults.
 */
class TimeoutHolder {
    val delegate: ExpiringValue = ExpiringValue(DelegateDefaults.standard)
}
