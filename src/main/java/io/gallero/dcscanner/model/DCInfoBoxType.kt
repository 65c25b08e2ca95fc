/*
 * Two kinds: a check box, or the patient information box.
 */
package io.gallero.dcscanner.model

/** The kinds of box on a disability certificate. */
enum class DCInfoBoxType {
    DCRectCheckbox,
    DCRectPatientInfoBox,
}
