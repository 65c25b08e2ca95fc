package io.gallero.barcodescanner.model.DEMedicalPlan

/** The fields of a medicine's substance of a German medication plan. */
enum class DEMedicalPlanMedicineSubstanceFieldType
