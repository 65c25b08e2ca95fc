/*
 * NONE, or one of six MSI Plessey check digit schemes built from mod 10 and mod 11.
 */
package io.gallero.sdk.ui.configuration.json

/** Constant names match the JSON strings, since Gson maps enum values by name. */
enum class JsonMSIPlesseyChecksumAlgorithm {
    NONE,
    MOD_10,
    MOD_11_IBM,
    MOD_11_NCR,
    MOD_1010,
    MOD_1110_IBM,
    MOD_1110_NCR,
}
