/*
 * Undefined comes first at ordinal 0, and the constants match McPatientInfoFieldType name for name
 * and in order.
 */
package io.gallero.dcscanner.model

/** The fields of the patient box of a disability certificate. */
enum class DCPatientInfoFieldType {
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
