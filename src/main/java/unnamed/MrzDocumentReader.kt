package unnamed

import android.graphics.Rect
import io.gallero.mrzscanner.MRZRecognizer
import io.gallero.mrzscanner.model.MRZGenericDocument

class MrzDocumentReader : MrzScanner {
    /**
     * One recognizer serves both methods for the life of this reader.
     */
    private val recognizer = MRZRecognizer()

    override fun recognizeInRect(
        data: ByteArray,
        width: Int,
        height: Int,
        rotation: Int,
        finderRect: Rect
    ): MRZGenericDocument {
        // Only this path passes finderRect, limiting recognition to that area of the frame.
        return recognizer.runDisposing { session ->
            session.areaScan(data, width, height, rotation, finderRect)
        }
    }

    override fun recognize(data: ByteArray, width: Int, height: Int, rotation: Int): MRZGenericDocument {
        return recognizer.runDisposing { session ->
            session.scan(data, width, height, rotation)
        }

    }
}
