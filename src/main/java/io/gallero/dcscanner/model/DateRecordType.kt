/*
 * DateRecordUndefined comes first. Medical certificates reuse this enum through a typealias, so
 * any change reaches both.
 */
package io.gallero.dcscanner.model

/** The dates a certificate holds. */
enum class DateRecordType {
    DateRecordUndefined,
    DateRecordIncapableOfWorkSince,
    DateRecordIncapableOfWorkUntil,
    DateRecordDiagnosedOn,
    DateRecordDocumentDate,
    DateRecordBirthDate,
    DateRecordChildNeedsCareFrom,
    DateRecordChildNeedsCareUntil,
}
