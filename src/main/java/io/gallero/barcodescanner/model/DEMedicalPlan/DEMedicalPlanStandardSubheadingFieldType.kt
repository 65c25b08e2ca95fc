package io.gallero.barcodescanner.model.DEMedicalPlan

/** The fields of a standard subheading of a German medication plan. */
enum class DEMedicalPlanStandardSubheadingFieldType
