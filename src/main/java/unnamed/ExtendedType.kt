package unnamed

/**
 * Adds nothing to BaseType; it exists only as an open subtype.
 */
open class ExtendedType : BaseType()
