package io.gallero.barcodescanner.model.DEMedicalPlan

/** The fields of a prescription subheading of a German medication plan. */
enum class DEMedicalPlanSubheadingPrescriptionFieldType
