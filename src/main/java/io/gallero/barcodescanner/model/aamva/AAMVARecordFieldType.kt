/*
 * Names AAMVA record field kinds; Unknown is the only constant declared.
 */
package io.gallero.barcodescanner.model.aamva

/** The fields of an AAMVA driver licence record. */
enum class AAMVARecordFieldType {
    Unknown,
}
