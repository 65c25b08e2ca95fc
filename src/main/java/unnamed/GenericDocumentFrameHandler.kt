package unnamed

import android.graphics.Rect

import io.gallero.genericdocument.entity.RootDocumentType
import io.gallero.sap.SapManager

import java.util.LinkedHashSet

import kotlin.math.abs

class GenericDocumentFrameHandler(val recognizer: GenericDocumentRecognizer) : FrameAnalyzer() {

    val acceptsPartialResults: Boolean = true
    val handlers = LinkedHashSet<ResultCallback>()
    val sapManager: SapManager = SdkUtils.getInstance()
    val logger: Logger = LoggerProvider.logger

    interface ResultCallback : ResultCallback2<GenericDocumentRecognitionResult, io.gallero.sdk.f>

    init {
        recognizer.initialize()
    }

    override fun handleFrame(previewFrame: FrameAnalyzer.PreviewFrame): Boolean {
        synchronized(this) {
            // Each accepted type must be licensed. The first type that is unlicensed or unknown
            // stops the whole frame with false.
            for (type in recognizer.acceptedDocumentTypes()) {
                val feature = when (type) {
                    RootDocumentType.DeIdCardFront -> SdkFeature.IdCardScanning
                    RootDocumentType.DeIdCardBack -> SdkFeature.IdCardScanning
                    RootDocumentType.DePassport -> SdkFeature.IdCardScanning
                    RootDocumentType.DeDriverLicenseFront -> SdkFeature.FeatureDriverLicenseRecognition
                    RootDocumentType.DeDriverLicenseBack -> SdkFeature.FeatureDriverLicenseRecognition
                    else -> return false // Silently ignore unknown recognizer document type
                }

                if (!sapManager.a(feature)) {
                    notifyHandlers(
                        ResultDispatcher(
                            0,
                            this,
                            RecognitionResult.ErrorResult(
                                io.gallero.sdk.f(sapManager.c().c)
                            )
                        )
                    )
                    // The license error is reported to the handlers and the frame is not
                    // recognized.
                    return false
                }
            }

            val cropRect = previewFrame.cropRect?.let {
                clampSquareRect(
                    previewFrame.width,
                    previewFrame.height,
                    previewFrame.rotation in listOf(90, 270),
                    it,
                )
            }

            return recognizer.recognize(
                previewFrame.data,
                previewFrame.width,
                previewFrame.height,
                previewFrame.rotation,
                cropRect,
                acceptsPartialResults
            )
                ?.let {
                    notifyHandlers(ResultDispatcher(0, this, RecognitionResult.SuccessResult(it)))
                }
                ?: true
        }
    }

    companion object {
        /**
         * Returns a square around the center of [rect] whose side is at most the smaller frame dimension.
         * A square sticking out of the (possibly rotated) frame is shifted back inside its bounds.
         */
        @JvmStatic
        fun clampSquareRect(width: Int, height: Int, rotated: Boolean, rect: Rect): Rect {
            // A rect that is already square is returned unchanged, even if it lies outside the
            // frame.
            if (rect.width() == rect.height()) return rect

            var maxSize = maxOf(rect.height(), rect.width())
            val maxWidth = if (rotated) height else width
            val maxHeight = if (rotated) width else height
            val minMax = minOf(maxWidth, maxHeight)
            // The side is capped at the smaller bound. For example, a 300x100 rect in a 200x400
            // frame gets a side of 200.
            if (maxSize > minMax) maxSize = minMax
            // An odd side loses one pixel here, so a side of 201 gives a half of 100 and a square
            // of 200.
            val ltLen = maxSize / 2

            val centerX = rect.centerX()
            val centerY = rect.centerY()
            var left = centerX - ltLen
            var top = centerY - ltLen
            var right = centerX + ltLen
            var bottom = centerY + ltLen

            // The right and bottom edges must be strictly below the bounds for the square to be
            // accepted without shifting.
            if (left >= 0 && top >= 0 && right < maxWidth && bottom < maxHeight) {
                return Rect(left, top, right, bottom)
            }

            val leftOffset = if (left < 0) abs(left) else 0
            val topOffset = if (top < 0) abs(top) else 0
            val rightOffset = if (right > maxWidth) right - maxWidth else 0
            val bottomOffset = if (bottom > maxHeight) bottom - maxHeight else 0

            // The edges move in pairs so the side length stays the same. A side larger than both
            // bounds is not fixed by this.
            left += leftOffset - rightOffset
            top += topOffset - bottomOffset
            right += leftOffset - rightOffset
            bottom += topOffset - bottomOffset

            return Rect(left, top, right, bottom)
        }
    }
}
