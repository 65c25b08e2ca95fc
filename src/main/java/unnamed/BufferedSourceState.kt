package unnamed

class BufferedSourceState(
    val source: ByteSource
) {
    /**
     * 4 * 64 * 1024 = 262,144 bytes (256 KiB).
     */
    var readLimit = 4 * 64 * 1024L
}
