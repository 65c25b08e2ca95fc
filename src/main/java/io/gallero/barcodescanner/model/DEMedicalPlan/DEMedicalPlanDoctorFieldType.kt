package io.gallero.barcodescanner.model.DEMedicalPlan

/** The fields of the doctor's part of a German medication plan. */
enum class DEMedicalPlanDoctorFieldType
