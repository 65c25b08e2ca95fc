package io.gallero.barcodescanner.model.DEMedicalPlan

/** The fields of a medicine of a German medication plan. */
enum class DEMedicalPlanMedicineFieldType
