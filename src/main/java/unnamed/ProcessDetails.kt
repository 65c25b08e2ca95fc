package unnamed

/**
 * Plain value holder; data-class equality compares all four fields, pid included.
 */
internal data class ProcessDetails(
  val processName: String,
  val pid: Int,
  val importance: Int,
  val isDefaultProcess: Boolean,
)
