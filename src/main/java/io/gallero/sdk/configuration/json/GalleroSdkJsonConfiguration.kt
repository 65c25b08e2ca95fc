package io.gallero.sdk.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonDocumentDetectorMode

/**
 * Every field is nullable, so a JSON document may omit any key; callers must handle null as "not
 * given".
 */
data class GalleroSdkJsonConfiguration(
    var version: String?,
    var screen: String?,
    var loggingEnabled: Boolean?,
    var enableNativeLogging: Boolean?,
    var licenseKey: String?,
    var storageImageQuality: Int?,
    var storageImageFormat: JsonStorageImageFormat?,
    var storageBaseDirectory: String?,
    var documentDetectorMode: JsonDocumentDetectorMode?,
    var fileEncryptionMode: JsonFileEncryptionMode?,
    var fileEncryptionPassword: String?,
    var useCameraX: Boolean?,
    var allowGpuAcceleration: Boolean?,
    var allowXnnpackAcceleration: Boolean?
)
