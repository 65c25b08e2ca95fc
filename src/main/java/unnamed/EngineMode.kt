/*
 * The two modes, NextGen and LegacyFast, choose which scanning engine runs.
 */
package unnamed

/** The barcode scanner's engine. */
enum class EngineMode {
    NextGen,
    LegacyFast,
}
