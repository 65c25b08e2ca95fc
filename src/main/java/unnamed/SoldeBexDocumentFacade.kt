/*
 * Holds the one PDF document open in the editor and the editor viewer's tool manager, so the
 * editor's screens share them. openDocument must run before getDocument or currentDoc, and
 * annotHolder must be set before currentSignature is read.
 */
package unnamed

import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.tools.ToolManager

/**
 * The document open in the editor, one per app: the editor's screens (the editor and organize
 * pages) work on this same document.
 */
class SoldeBexDocumentFacade {
    private var current: PDFDoc? = null

    /** Makes [document] the one the editor's screens work on. */
    fun openDocument(document: PDFDoc) {
        current = document
    }

    /**
     * Throws until openDocument has given a document.
     */
    fun getDocument(): PDFDoc = current ?: throw IllegalStateException("No document is open in the editor")

    /** The editor's viewer's tools: its tool of each mode and the annotation selected. */
    lateinit var annotHolder: ToolManager

    val documentHelper: SoldeBexDocumentFacade get() = this

    fun currentDoc(): PDFDoc = getDocument()

    /** Hears each signature that the editor stores for its signature tool. */
    var listener: SignatureSavedListener? = null

    /** The signature the signature tool stamps, as stored in its preferences; null for none. */
    val currentSignature: SignatureStamper.SignatureData?
        get() = (annotHolder.findTool(SignatureStamper.SIGNATURE_TOOL_MODE) as? SignatureStamper)?.let {
            // Null when the tool isn't a SignatureStamper, or when nothing is stored under that
            // key, since Gson answers null for a null string.
            it.gson.fromJson(it.toolPreferences.getString("key_signature_data", null), SignatureStamper.SignatureData::class.java)
        }

    fun interface SignatureSavedListener {
        fun onSignatureSaved(signature: SignatureStamper.SignatureData?)
    }
}
