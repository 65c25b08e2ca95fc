package unnamed

import android.content.SharedPreferences
import android.graphics.PointF
import android.net.Uri
import android.view.MotionEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.Rect
import com.soldebex.pdf.tools.Stamper
import com.soldebex.pdf.tools.Tool
import com.soldebex.pdf.tools.ToolManager
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.gson.type_adapters.FileTypeAdapter
import java.io.File

// ------------------------------------------------------------------------------------------------
// SignatureStamper, the tool in charge of making the signature stamp
// This is the class extended from pdfnet
// ------------------------------------------------------------------------------------------------
class SignatureStamper(@JvmField val pdfViewCtrl: PDFViewCtrl) : Stamper(pdfViewCtrl) {

    @JvmField
    val gson: Gson = GsonBuilder().registerTypeAdapter(File::class.java, FileTypeAdapter()).create()

    // ---- Helper Class to store our signature data ----------------------------------------------
    class SignatureData(@JvmField val imageFile: File, @JvmField val signatureFile: SignatureFile) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is SignatureData) {
                return imageFile == other.imageFile && signatureFile == other.signatureFile
            }
            return false
        }

        override fun hashCode(): Int {
            var result = imageFile.hashCode()
            result = 31 * result + signatureFile.hashCode()
            // Mixing in a constant changes no equality result, so equal objects still hash alike.
            result = 31 * result + true.hashCode()
            return result
        }

        override fun toString(): String {
            return "Data(imageFile=$imageFile, signatureFile=$signatureFile, isEsign=true)"
        }
    }

    // ---- Tool Modes ----------------------------------------------------------------------------
    // Set the mode we behave on
    override fun getToolMode(): ToolManager.ToolModeBase = SIGNATURE_TOOL_MODE

    companion object {
        /**
         * The tool mode registered once for this stamper
         */
        @JvmField
        val SIGNATURE_TOOL_MODE: ToolManager.ToolModeBase = ToolManager.ToolMode.addNewMode(12)
    }

    // ---- Properties ----------------------------------------------------------------------------
    val toolPreferences: SharedPreferences
        get() = Tool.getToolPreferences(mPdfViewCtrl.context)

    // ---- Inherited Functions -------------------------------------------------------------------

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        // A null event is consumed without doing anything.
        if (e == null) return true
        clearTargetPoint()

        val toolManager = mPdfViewCtrl.toolManager as ToolManager

        // Handle tapping outside when the quick menu is open
        if (toolManager.isQuickMenuJustClosed) return true

        val x = e.x
        val y = e.y
        val pageNum = mPdfViewCtrl.getPageNumberFromScreenPt(x.toDouble(), y.toDouble())
        setCurrentDefaultToolModeHelper(SIGNATURE_TOOL_MODE)

        // check if we hit an annotation
        val selectedAnnot: Annot? = didTapOnSameTypeAnnot(e)
        if (selectedAnnot != null) {
            // select the selected annotation
            toolManager.selectAnnot(selectedAnnot, pageNum)
        } else {
            // Only a tap on a page, one with a page number above 0, places a stamp. A tap that
            // misses every page returns false.
            if (pageNum > 0) {
                mTargetPoint = PointF(x, y)
                addStamp()
                return true
            }
        }
        return false
    }


    override fun addStamp() {
        // When no signature data is stored or it does not parse, nothing is stamped.
        val rawImageData = toolPreferences.getString("key_signature_data", null)
        val signatureData: SignatureData? = gson.fromJson(rawImageData, SignatureData::class.java)
        signatureData?.let { applySignature(it, null) }
    }

    /**
     * This creates the image stamp from the file first, so that mAnnot holds the new annotation
     * before custom data is attached.
     */
    fun applySignature(signatureData: SignatureData, rect: Rect?) {
        createImageStamp(Uri.fromFile(signatureData.imageFile), 0, signatureData.signatureFile.localPath)

        val annot = mAnnot
        // Only annotations of type 12 get the serialized data. It is stored under the same key
        // that addStamp reads from the preferences.
        if (annot != null && annot.type == 12) {
            annot.setCustomData("key_signature_data", Gson().toJson(signatureData))
        }

        // Without a target rect, an auto-selecting tool manager reselects the new annotation
        if (rect == null && (mPdfViewCtrl.toolManager as? ToolManager)?.isAutoSelectAnnotation == true) {
            (mPdfViewCtrl.toolManager as? ToolManager)?.reselectAnnot()
            return
        }
        // The annotation is resized to the rect and redrawn before the quick menu flag is reset.
        if (rect != null) mAnnot.resize(rect)
        pdfViewCtrl.update(mAnnot, 0)

        resetQuickMenu()
    }

    // ---- Quick Menu Helper ---------------------------------------------------------------------

    fun resetQuickMenu() {
        (mPdfViewCtrl.toolManager as? ToolManager)?.setQuickMenuJustClosed(false)
    }

    // ---- Unimplemented -------------------------------------------------------------------------

    override fun onUp(e: MotionEvent?, priorEventMode: PDFViewCtrl.PriorEventMode?) = false
}
