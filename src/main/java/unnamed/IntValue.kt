/*
 * A plain enum with no behaviour; each constant's ordinal follows its order here.
 */
package unnamed

/** The checksum algorithms of MSI Plessey barcodes. */
enum class IntValue {
    None,
    Mod10,
    Mod11IBM,
    Mod11NCR,
    Mod1010,
    Mod1110IBM,
    Mod1110NCR,
}
