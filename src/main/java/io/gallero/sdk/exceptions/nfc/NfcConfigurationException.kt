package io.gallero.sdk.exceptions.nfc

/**
 * The message lists the rules a PassportPhotoSaveCallback class must follow so it can be
 * instantiated from its class.
 */
class NfcConfigurationException : RuntimeException("Cannot instantiate callback: make sure that class implementing io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback is static (java) or non-inner (Kotlin), has default (empty) constructor and does not touch members of enclosing method or class. See example: https://git.example/sdk-examples/blob/master/ready-to-use-ui-demo/rtu_ui_components/src/main/java/example/MainActivity.kt")
