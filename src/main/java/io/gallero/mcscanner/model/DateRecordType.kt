package io.gallero.mcscanner.model

/** The dates a medical certificate holds: the same as a disability certificate's. */
typealias DateRecordType = io.gallero.dcscanner.model.DateRecordType
