package unnamed

import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.check.CheckCameraView
import io.gallero.sdk.ui.view.vin.VinScannerCameraView
import java.io.Serializable

/** Applies one stored configuration value to a camera view or holder, selected by [switchId]. */
public class CameraViewUpdater(
    val target: Any?,
    val valueStore: Any?,
    val keyHolder: Serializable?,
    val switchId: Int
) : BaseLambda(1), Function1<Any?, Any?> {
    /**
     * Each branch casts target, valueStore and keyHolder to fixed types, so a mismatched switchId
     * throws ClassCastException rather than being ignored.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (switchId) {
            0 -> {
                val holder = target as CheckCameraView
                // A missing key yields null, and the cast to a non-null type then throws instead
                // of passing null on.
                val mode = (valueStore as CustomConfig).values[(keyHolder as Key).key] as CameraOrientationMode
                return holder.setCameraOrientationMode(mode)
            }
            1 -> {
                val holder = target as CameraOpenCallbackHost
                val map = valueStore as CameraValueStore
                val key = keyHolder as CameraKey
                val v = map.values[key.key]
                return holder.cameraView.setCameraModule(v as CameraModule)
            }
            2 -> {
                val holder = target as Function0Host
                val map = valueStore as CameraValueStore
                val key = keyHolder as CameraKey
                val v = map.values[key.key]
                // View visibility codes: 8 is GONE and 0 is VISIBLE, so a true flag hides the
                // view.
                return holder.view.setVisibility(if (v as Boolean) 8 else 0)
            }
            3 -> {
                val holder = target as CameraOpenCallbackHost2
                val flashBtn = holder.flashBtn
                val map = valueStore as FlashValueStore
                val key = keyHolder as FlashKey
                val v = map.values[key.key] as Boolean
                // The flash button is only shown when it is not hidden and the device has a flash
                val vis: Int
                // A hidden flag of true always wins; otherwise the button shows only if the device
                // reports the camera flash feature.
                if (!v) {
                    vis = if (holder.flashBtn.context.packageManager.hasSystemFeature("android.hardware.camera.flash")) 0 else 8
                } else {
                    vis = 8
                }
                return flashBtn.setVisibility(vis)
            }
            4 -> {
                val holder = target as LiveDataObserverHost
                val map = valueStore as StringKeyMap
                val key = keyHolder as StringKey
                val v = map.values[key.key]
                holder.value = v as String
                return Unit
            }
            5 -> {
                val holder = target as LiveDataObserverAdapter
                val map = valueStore as StringKeyMap2
                val key = keyHolder as StringKey2
                val v = map.values[key.key]
                holder.value = v as String
                return Unit
            }
            6 -> {
                // Only this branch reads the argument; it must be a List of results handed to the
                // resolver.
                val resultList = p1 as List<*>
                val callbackRef = keyHolder as ValueRef
                val callback = callbackRef.element as ResultCallback?
                val resultObj = (target as ResolveDelegate).resolve(resultList)
                // The callback reference may hold null, in which case only the LiveData observer
                // receives the resolved result.
                if (callback != null) {
                    callback.onResolved(null, resultObj)
                }
                (valueStore as LiveDataObserver).invoke(resultObj)
                return Unit
            }
            else -> {
                // Any switchId not listed above, including negatives, lands here and expects
                // VinScannerCameraView types.
                val holder = target as VinScannerCameraView
                val map = valueStore as VinValueStore
                val key = keyHolder as VinKey
                val v = map.values[key.key]
                return holder.setCameraPreviewMode(v as CameraPreviewMode)
            }
        }
    }
}
