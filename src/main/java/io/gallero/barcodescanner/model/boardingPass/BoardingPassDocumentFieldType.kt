package io.gallero.barcodescanner.model.boardingPass

/** The fields of a boarding pass leg. */
enum class BoardingPassDocumentFieldType
