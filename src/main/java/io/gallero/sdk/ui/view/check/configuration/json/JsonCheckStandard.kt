/*
 * Five cheque standards, named by three-letter country codes.
 */
package io.gallero.sdk.ui.view.check.configuration.json

/** Constant names match the JSON strings, since Gson maps enum values by name. */
enum class JsonCheckStandard {
    USA,
    FRA,
    IND,
    KWT,
    AUS,
}
