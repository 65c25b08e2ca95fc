package unnamed

/**
 * Holds one scanning session so it can be passed around as a single value.
 */
class MrzScanningSessionHolder(
  val mrzScanningSession: MrzScanner2
)
