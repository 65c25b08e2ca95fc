// The scanner SDK's classes that other files name under other names, joined to the SDK's class.
package unnamed

typealias AspectRatio = io.gallero.sdk.AspectRatio
typealias BarcodeFormat = io.gallero.barcodescanner.model.BarcodeType
typealias CameraModule = io.gallero.sdk.camera.CameraModule
typealias CameraOrientationMode = io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
typealias CameraPreviewMode = io.gallero.sdk.camera.CameraPreviewMode
/**
 * PreviewMode and CameraPreviewMode name the same SDK class, so a value typed with either passes
 * wherever the other is expected, with no conversion.
 */
typealias PreviewMode = io.gallero.sdk.camera.CameraPreviewMode
