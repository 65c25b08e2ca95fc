// Stand-in for the log-collection library that the app's log-collector and Crashlytics initializers start
// (not served, and Crashlytics isn't set up here: no Firebase app, no crash reports): the called members only.
package unnamed

/** How the app's log is collected. */
class LogConfig private constructor() {
    companion object {
        val DEFAULT = LogConfig()
    }
}

/** Collects the app's log under the configuration that it was last given. */
class LogCollector {
    var config: LogConfig? = null
        private set

    fun configure(config: LogConfig) {
        this.config = config
    }
}

/** Would report the collected log to Crashlytics with each crash; here it reports nothing. */
class CrashlyticsLogReporter(val collector: LogCollector)
