package unnamed

/**
 * Implements TypeParameterInfo; the companion object declares no members.
 */
class DefaultsHolder : TypeParameterInfo {
    companion object {
    }
}
