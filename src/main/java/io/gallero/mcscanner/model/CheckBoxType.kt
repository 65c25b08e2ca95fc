/*
 * McBoxUnknown comes first at ordinal 0. Questions with two answers get one constant per box, such
 * as McBoxAccidentYes and McBoxAccidentNo, so each answer box is reported on its own.
 */
package io.gallero.mcscanner.model

/** The check boxes of a medical certificate. */
enum class CheckBoxType {
    McBoxUnknown,
    McBoxInitialCertificate,
    McBoxRenewedCertificate,
    McBoxWorkAccident,
    McBoxAssignedToAccidentInsuranceDoctor,
    McBoxOtherAccident,
    McBoxAccidentYes,
    McBoxAccidentNo,
    McBoxRequiresCareYes,
    McBoxRequiresCareNo,
    McBoxInsuredPayCase,
    McBoxFinalCertificate,
    McBoxEntitlementToContinuedPaymentYes,
    McBoxEntitlementToContinuedPaymentNo,
    McBoxSickPayWasClaimedYes,
    McBoxSickPayWasClaimedNo,
    McBoxSingleParentYes,
    McBoxSingleParentNo,
}
