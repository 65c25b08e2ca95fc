/*
 * Unknown comes first, then adult or child as the insured person.
 */
package io.gallero.dcscanner.model

/** Whom a disability certificate is for. */
enum class DisabilityCertificateInsuredPersonType {
    CertificateInsuredPersonTypeUnknown,
    CertificateInsuredPersonTypeAdult,
    CertificateInsuredPersonTypeChild,
}
