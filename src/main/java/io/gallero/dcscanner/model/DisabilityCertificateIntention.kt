/*
 * Unknown comes first; the rest name the copy for the employer, the insured person or the insurer.
 */
package io.gallero.dcscanner.model

/** Which copy of a disability certificate was scanned. */
enum class DisabilityCertificateIntention {
    CertificateIntentionUnknown,
    CertificateIntentionEmployer,
    CertificateIntentionInsuredPerson,
    CertificateIntentionInsuranceCompany,
}
