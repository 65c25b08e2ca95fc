package unnamed

import android.view.View
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeListView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.vin.VinScannerCameraView

/**
 * One class serves many call sites: kind selects how target, arguments and key are cast, and a
 * mismatched kind fails with ClassCastException.
 */
class ConfigApplier(val target: Any?, val arguments: Any?, val key: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val text = (target as BatchBarcodeListConfig).values[(arguments as BatchBarcodeListConfigKey).key] as String
                (key as BatchBarcodeListView).setItemsLoadingText(text)
                Unit
            }
            1 -> {
                val enabled = (arguments as CustomConfig).values[(key as ConfigKey).key] as Boolean
                (target as CheckCameraViewModel).configFlag.value = enabled
                Unit
            }
            2 -> {
                val zoomRange = (arguments as BarcodeCameraConfig).values[(key as BarcodeCameraConfigKey).key] as ZoomRange
                (target as BarcodeCameraView).setCameraZoomRange(zoomRange)
                Unit
            }
            3 -> {
                val enabled = (arguments as BarcodeCameraConfig).values[(key as BarcodeCameraConfigKey).key] as Boolean
                (target as BarcodeScannerViewModel).configFlag.value = enabled
                Unit
            }
            4 -> {
                val hiddenView = (target as CheckCameraViewHolder).hintView
                // A true flag hides the hint view; false or missing-but-Boolean shows it.
                hiddenView.visibility = if (((arguments as ArgumentMap).values[(key as ArgumentKey).key]) as Boolean) View.GONE else View.VISIBLE
                Unit
            }
            5 -> {
                val value = (arguments as StringArgumentMap).values[(key as StringArgumentKey).key] as Int
                (target as StringSettingHolder).value = value
                Unit
            }
            6 -> {
                val enabled = (arguments as PreviewModeArgumentMap).values[(key as PreviewModeArgumentKey).key] as Boolean
                (target as ViewHolderBinding).configFlag.value = enabled
                Unit
            }
            7 -> {
                p0 as DisposableScope?
                val holder = target as StateHolder
                // Registering the same key twice is rejected; stale saved state for the key is
                // discarded before the registry is stored.
                if (holder.registries.contains(arguments)) {
                    throw IllegalArgumentException("Key $arguments was used multiple times ")
                }
                holder.savedStates.remove(arguments)
                val registryHolder = key as StateRegistryHolder
                holder.registries.set(arguments, registryHolder)
                // The returned object lets the caller undo this registration when the scope is
                // disposed.
                StateHolderDisposeResult(holder, arguments, registryHolder)
            }
            8 -> {
                (p0 as PackedOffset).packedValue
                val manager = arguments as TextSelectionManager
                val cursorOffset = SelectionOffsets.of(manager.textValue().selection())
                val dragStart = target as LongHolder
                // The drag begins at the current selection offset, and the accumulated drag
                // distance is reset to zero.
                dragStart.value = cursorOffset
                (key as LongHolder).value = 0L
                manager.isDragging.value = true
                val coordinates = manager.layoutCoordinates()
                // 9205357640488583168L is the packed form of an unspecified offset
                val rootOffset = if (coordinates != null) coordinates.localToRoot(0L) else 9205357640488583168L
                manager.dragPosition.value = PackedOffset(rootOffset)
                // The cursor handle is updated last, after the drag state is set.
                manager.updateHandle(HandleType.Cursor, dragStart.value)
                Unit
            }
            else -> {
                val orientationMode = (arguments as VinScannerConfig).values[(key as VinScannerConfigKey).key] as CameraOrientationMode
                (target as VinScannerCameraView).setCameraOrientationMode(orientationMode)
                Unit
            }
        }
    }

}
