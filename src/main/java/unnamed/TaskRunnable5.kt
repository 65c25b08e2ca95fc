package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraXView

/**
 * kind picks the branch; target and argument must have the types that branch casts to, or run
 * throws ClassCastException.
 */
class TaskRunnable5(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {

        when (kind) {
            0 -> {
                val target = target as AdaptiveFinderOverlayView
                val argument = argument as InsetValues

                val currentRightPadding: Int = target.getOverlayRightPadding()
                val newRightPadding: Int = argument.right
                val newBottomPadding: Int = argument.bottom
                val newTopPadding: Int = argument.top
                val newLeftPadding: Int = argument.left

                // Animates only when an inset differs, so equal insets leave a running animation
                // untouched.
                if (currentRightPadding != newRightPadding
                    || target.getOverlayLeftPadding() != newLeftPadding
                    || target.getOverlayTopPadding() != newTopPadding
                    || target.getOverlayBottomPadding() != newBottomPadding
                ) {
                    val animate1: ValueAnimator = ValueAnimator.ofInt(
                        target.getOverlayRightPadding(),
                        newRightPadding
                    )
                    animate1.addUpdateListener(FinderOverlayPaddingListener(target))

                    val animate2: ValueAnimator = ValueAnimator.ofInt(
                        target.getOverlayLeftPadding(),
                        newLeftPadding
                    )
                    animate2.addUpdateListener(FinderOverlayPaddingAnimator(0, target))

                    val animate3: ValueAnimator = ValueAnimator.ofInt(
                        target.getOverlayTopPadding(),
                        newTopPadding
                    )
                    animate3.addUpdateListener(FinderOverlayAnimationListener(target))

                    val animate4: ValueAnimator = ValueAnimator.ofInt(
                        target.getOverlayBottomPadding(),
                        newBottomPadding
                    )
                    animate4.addUpdateListener(AnimatorUpdateHandler(target, 0))

                    (target.transitionSet).end()
                    (target.transitionSet).cancel()

                    // The previous set is ended, then cancelled, before being replaced, so only
                    // one padding animation is ever active; the four new animators start from the
                    // paddings current at that point.
                    val animatorSet = AnimatorSet()
                    target.transitionSet = animatorSet
                    animatorSet.playTogether(animate1, animate2, animate3, animate4)
                    // All four paddings move together over 200 ms.
                    animatorSet.setDuration(200L)
                    animatorSet.start()
                }
            }
            1 -> {
                (target as CaptureSessionCallbacks.Holder).callback.onReady(argument as CameraCaptureSession)
            }
            2 -> {
                val tagHolder = target as TagHolder
                val page = argument as String

                val tagTracker = tagHolder.holder.tracker
                // The tag is limited to 1024 characters before it is compared.
                val tag = StringLimiter.limit(1024, page)

                // Compare and set share one lock, so two callers with the same tag cannot both
                // dispatch; an unchanged tag returns without dispatching.
                synchronized((tagTracker.currentTag)) {
                    val currentTag: String? =
                        (tagTracker.currentTag).reference
                    if ((if (tag == null) currentTag == null else tag.equals(currentTag))) {
                        return
                    }
                    (tagTracker.currentTag).set(tag, true)
                }

                tagTracker.dispatcher.executor.execute(
                    OverlayAnimationEndAction(
                        tagTracker,
                        3
                    )
                )
            }
            3 -> {
                val frameAnalyzer = (target as androidx.camera.core.h.g).e
                val resizedImageProxy = argument as ResizedImageProxy

                val cameraView = frameAnalyzer.view
                val cameraExecutor = cameraView.cameraExecutor
                // Once the executor is shut down, the frame is neither posted nor saved.
                if (!(cameraExecutor.isShutdown())) {
                    cameraView.post(ComposeSemanticsTask(cameraView, 1))
                    cameraExecutor.execute(
                        ImageSaveTask(
                            resizedImageProxy,
                            cameraExecutor,
                            ResourcesFontLoader(cameraView)
                        )
                    )
                }
            }
            4 -> {
                val fragment = target as BarcodeScanFragment
                val barcodeResult = argument as ScanResult
                // The overlay is set to PENDING before the confirmation dialog is shown.
                val vm = fragment.obtainViewModel()
                (vm.overlayState).updateState(
                    null,
                    OverlayState.PENDING
                )
                (vm.hasPermission).updateState(null, true)

                val config = fragment.confirmationDialogConfig
                val args = Bundle()
                args.putParcelable(
                    "CONFIGURATION",
                    config
                ) // dialog configuration
                args.putParcelable("BARCODE_RESULT", barcodeResult)
                val newFragment = BarcodeConfirmationDialog()
                newFragment.setArguments(args)
                newFragment.show(
                    fragment.getSupportFragmentManager(),
                    "BarcodeConfirmationFragmentTAG"
                )
            }
            5 -> {
                val imageSaveTask = target as ImageSaveTask
                var reference = imageSaveTask.loader.source
                var cameraView: GalleroCameraXView = reference as GalleroCameraXView
                cameraView.notifyTakePictureCallbacks()
            }
            6 -> {
                val image = (target as androidx.camera.core.o.b).`this$0`
                (argument as ImageReaderProxy2.ImageAvailableListener).onImageAvailable(image)
            }
            else -> {
                val tracker = target as TagTracker
                // Unchecked cast; the list elements are not checked here.
                val keys = argument as List<Any>
                (tracker.store).update(tracker.key, keys)
            }
        }
    }

    /**
     * Builds a kind 5 task; message and exception are not kept.
     */
    constructor(task: ImageSaveTask?, saveError: ImageSaveTask.SaveError?, message: String?, exception: Exception?) : this(5, task, saveError)
}
