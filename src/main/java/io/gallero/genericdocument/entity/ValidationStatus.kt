package io.gallero.genericdocument.entity

/** Whether a field's value passed the document's own check (e.g. a check digit). */
enum class ValidationStatus { Valid, Invalid }
