package unnamed

import io.gallero.sdk.docdetection.ui.DocumentScannerView
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView
import kotlin.jvm.internal.Lambda

/**
 * Runs one of several view binding actions, chosen by [switchingId].
 */
class ViewBindingAction(
    val target: Any?,
    val `$composeGravity`: Any?,
    val `$pixelated`: Any?,
    val switchingId: Int
) : Lambda(1), Function1<Any?, Any?> {


    /**
     * Only branch 0 reads p1. Every other branch ignores it.
     */
    override fun invoke(p1: Any?): Any? {
        when (switchingId) {
            0 -> {
                val newValue = p1 as EditedText
                (`$composeGravity` as ObservableState).value = newValue
                // The previous plain text is compared before it is overwritten. A null starting
                // value never equals a string, so the first edit always reaches the callback.
                val lastText = `$pixelated` as ObservableState
                val unchanged = (lastText.value as String?) == newValue.annotated.text
                val annotated = newValue.annotated
                // The text is stored before the callback runs, so a re-entrant call with the same
                // text is seen as unchanged and does not fire again.
                lastText.value = annotated.text
                // Edits that leave the plain text equal update the stored value without notifying
                // the target.
                if (!unchanged) {
                    (target as Function1<Any?, Any?>).invoke(annotated.text)
                }
            }
            1 -> {
                val polygonConfiguration =
                    (target as DocumentScannerBinding).documentScannerView.polygonConfiguration
                val strokeWidth = (`$composeGravity` as VersionMap).values[(`$pixelated` as VersionKey).key] as Int
                (polygonConfiguration as DocumentScannerView.e).`this$0`.d.c.setStrokeWidth(strokeWidth)
            }
            2 -> {
                (target as PermissionHolder).cameraView.permissionBinding.e
                    .setText(
                        (`$composeGravity` as VersionMap).values[(`$pixelated` as VersionKey).key] as String
                    )
            }
            3 -> {
                val cameraModule = (`$composeGravity` as GenericDocumentConfigValues).values[
                    (`$pixelated` as GenericDocumentConfigKey).key
                ] as CameraModule
                (target as GenericDocumentCameraView).setCameraModule(cameraModule)
            }
            4 -> {
                val previewMode = (`$composeGravity` as HealthInsuranceConfigValues).values[
                    (`$pixelated` as HealthInsuranceConfigKey).key
                ] as CameraPreviewMode
                (target as HealthInsuranceCardCameraView).setCameraPreviewMode(previewMode)
            }

            else ->
                (target as CameraLayoutBinding).finderOverlay.setOverlayColor(
                    (`$composeGravity` as OverlayConfigValues).values[(`$pixelated` as OverlayConfigKey).key] as Int
                )
        }
        return Unit
    }
}
