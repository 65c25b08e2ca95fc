package io.gallero.chequescanner.model

/** What the cheque recognizer read from a cheque. */
class Result
