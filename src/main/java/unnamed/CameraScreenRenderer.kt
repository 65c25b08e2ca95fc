package unnamed

import android.view.View
import com.dalnezo.app.android.R

class CameraScreenRenderer<ScreenT : Rendering>(
    val binding: ScreenBinding
) : ViewRenderer<ScreenT> {

    override fun render(rendering: ScreenT, viewEnvironment: ViewEnvironment) {
        // The generic type is not checked; any rendering that is not a CameraRendering throws
        // ClassCastException here.
        rendering as CameraRendering
        // Likewise, the binding must be a CameraBinding or rendering fails before any view is
        // touched.
        binding as CameraBinding

        binding.content.show()

        binding.btnFlashlight.setIconRes(
            if (rendering.isFlashlightEnabled) {
                R.drawable.ic_flashlight_on
            } else {
                R.drawable.ic_flashlight_off
            }
        )

        binding.btnAutoDetect.isChecked = rendering.isAutoDetectEnabled

        when (rendering.recognitionState) {
            RecognitionState.CAPTURING -> {
                binding.userGuidanceHint.setText(R.string.scan_text_info_hint_capturing)
                binding.userGuidanceHint.visibility = View.VISIBLE
            }
            RecognitionState.MOVE_CLOSER -> {
                binding.userGuidanceHint.setText(R.string.scan_text_info_hint_move_closer)
                binding.userGuidanceHint.visibility = View.VISIBLE
            }
            RecognitionState.PERSPECTIVE -> {
                binding.userGuidanceHint.setText(R.string.scan_text_info_hint_perspective)
                binding.userGuidanceHint.visibility = View.VISIBLE
            }
            RecognitionState.MOVE_CENTER -> {
                binding.userGuidanceHint.setText(R.string.scan_text_info_hint_move_center)
                binding.userGuidanceHint.visibility = View.VISIBLE
            }
            RecognitionState.NO_DOCUMENT -> {
                binding.userGuidanceHint.setText(R.string.scan_text_info_hint_no_document)
                binding.userGuidanceHint.visibility = View.VISIBLE
            }
            RecognitionState.BACKGROUND -> {
                binding.userGuidanceHint.setText(R.string.scan_text_info_hint_background)
                binding.userGuidanceHint.visibility = View.VISIBLE
            }
            RecognitionState.LIGHTING -> {
                binding.userGuidanceHint.setText(R.string.scan_text_info_hint_lighting)
                binding.userGuidanceHint.visibility = View.VISIBLE
            }
            RecognitionState.ASPECT_RATIO -> {
                binding.userGuidanceHint.setText(R.string.scan_text_info_hint_aspect_ratio)
                binding.userGuidanceHint.visibility = View.VISIBLE
            }
            else -> {
                binding.userGuidanceHint.visibility = View.INVISIBLE
            }
        }

        binding.btnPreview.isChecked = rendering.isQuickPreviewEnabled

        binding.overlay.apply {
            // The overlay is removed only when the image preview tooltip shows without the scan
            // tooltip; every other combination keeps it visible.
            visibility =
                if (!rendering.isScanTooltipVisible && rendering.isImagePreviewTooltipVisible) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            // While the image preview tooltip is visible the overlay stops taking clicks and
            // focus, so input can reach what lies under it.
            isClickable = !rendering.isImagePreviewTooltipVisible
            isFocusable = !rendering.isImagePreviewTooltipVisible

            // A new touch listener is set on every render so it always wraps the latest rendering.
            setOnTouchListener(ViewTouchListener(CameraListener(rendering), 1))
        }

        // Handlers are rebound on each render, so a click always goes to the callbacks of the
        // current rendering.
        binding.btnShutter.clicks(rendering.onShutterClick)
        binding.btnAutoDetect.clicks(rendering.onAutoDetectClick)
        binding.btnPreview.clicks(rendering.onPreviewClick)
        binding.btnFlashlight.clicks(rendering.onFlashlightClick)
        binding.btnAddImage.clicks(rendering.onAddImageClick)

        binding.btnClose.clicks(rendering.onClose)
        // Back presses run the same callback as the close button.
        binding.root.backPresses(rendering.onClose)
    }
}
