/*
 * Matches DCPatientInfoFieldType name for name and in order, so the two share ordinals; Undefined
 * is ordinal 0.
 */
package io.gallero.mcscanner.model

/** The fields of the patient box of a medical certificate. */
enum class McPatientInfoFieldType {
    Undefined,
    FirstName,
    LastName,
    InsuranceProvider,
    DoctorNumber,
    PlaceOfOperationNumber,
    InsuredPersonNumber,
    HealthInsuranceNumber,
    Status,
    AddressString1,
    AddressString2,
    Diagnose,
}
