/*
 * SUCCESS, or a failed detection, a failed validation, or an incomplete validation.
 */
package io.gallero.hicscanner.model

/** How reading a health insurance card went. */
enum class HealthInsuranceCardDetectionStatus {
    SUCCESS,
    FAILED_DETECTION,
    FAILED_VALIDATION,
    INCOMPLETE_VALIDATION,
}
