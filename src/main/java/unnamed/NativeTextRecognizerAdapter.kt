package unnamed

import android.graphics.Rect
import io.gallero.generictext.NativeGenericTextRecognizer

class NativeTextRecognizerAdapter : TextRecognizer {

    /**
     * This must be assigned before recognize is called. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recognizer: NativeGenericTextRecognizer

    override fun recognize(
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        rect: Rect?
    ): RecognitionResult? {
        // A null scan result gives null.
        return recognizer.scanNv21(nv21, width, height, orientation, rect)?.let { result ->
            RecognitionResult(
                text = result.rawString,
                confidence = result.confidenceValue,
                recognizedWords = result.listOfWords.map { word ->

                    val ioRect = word.rect
                    // Word rects are shifted by the region's top-left corner. For example, a word
                    // at (5,5) in a region starting at (100,200) becomes (105,205). Without a
                    // region the shift is zero.
                    val transposedRects = Rect(
                        ioRect.left + (rect?.left ?: 0),
                        ioRect.top + (rect?.top ?: 0),
                        ioRect.right + (rect?.left ?: 0),
                        ioRect.bottom + (rect?.top ?: 0)
                    )

                    RecognizedWord(
                        text = word.text,
                        confidence = word.confidenceValue,
                        rect = transposedRects
                    )
                },
                isSuccessful = result.validationSuccessful
            )
        }
    }
}
