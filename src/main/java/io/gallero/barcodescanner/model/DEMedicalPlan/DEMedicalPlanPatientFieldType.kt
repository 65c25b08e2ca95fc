package io.gallero.barcodescanner.model.DEMedicalPlan

/** The fields of the patient's part of a German medication plan. */
enum class DEMedicalPlanPatientFieldType
