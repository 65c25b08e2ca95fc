package io.gallero.sdk.exceptions.idcard

/**
 * The configuration is invalid. You will be more enlightened by this message.
 */
class IdCardScannerConfigurationException(message: String) : IllegalArgumentException(message)
