package unnamed

/**
 * @param name the metric name, used in log messages
 */
abstract class Metric(
    val name: String,
    val enabled: Boolean,
) {
    var owner: MetricGroup? = null
    /**
     * -1 means no time has been recorded yet.
     */
    var lastTime: Long = -1L

    abstract fun measure(): Long

    /**
     * Final so log lines always show the metric name.
     */
    final override fun toString(): String = name
}
