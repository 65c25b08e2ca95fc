package unnamed

/**
 * A holder for either [System.getProperty] or default value of JSON pool size
 */
@Suppress("SwallowedException")
@JvmField
val poolSize: Int = try {
    // Any failure reading the property, including a security exception, falls back to the default.
    System.getProperty("kotlinx.serialization.json.pool.size")?.toIntOrNull()
} catch (e: Throwable) {
    null
}
    ?: 2 * 1024 * 1024 // default when the property is missing or not a number
