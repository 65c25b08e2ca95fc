/*
 * DCBoxUnknown comes first at ordinal 0. DCBoxPatientInfo names the patient box, which
 * DCInfoBoxType counts as its own kind.
 */
package io.gallero.dcscanner.model

/** The check boxes and boxes of a disability certificate. */
enum class DCInfoBoxSubtype {
    DCBoxUnknown,
    DCBoxInitialCertificate,
    DCBoxRenewedCertificate,
    DCBoxWorkAccident,
    DCBoxAssignedToAccidentInsuranceDoctor,
    DCBoxAccident,
    DCBoxRequiresCare,
    DCBoxInsuredPayCase,
    DCBoxFinalCertificate,
    DCBoxPatientInfo,
}
