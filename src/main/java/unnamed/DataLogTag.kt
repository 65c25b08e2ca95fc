package unnamed

/**
 * One tag for "Data" logging, built once and shared as a static field.
 */
@JvmField
val TAG: String = r41.g("Data")
