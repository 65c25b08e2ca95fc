package unnamed

import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.pdf.tools.UndoRedoManager

class PdfUndoRedoController :UndoRedoControl {
    private var pdfViewCtrl: PDFViewCtrl? = null
    private var undoRedoManager: UndoRedoManager? = null
    override fun setPdfViewCtrl(pdfViewCtrl: PDFViewCtrl?) {
        this.pdfViewCtrl = pdfViewCtrl
        // Stays null when the view is null or its tool manager is not a ToolManager;
        // notifyStateChanged then skips the manager notification.
        undoRedoManager = (pdfViewCtrl?.toolManager as? ToolManager)?.getUndoRedoManger()
    }

    override fun canUndo(): Boolean {
        return pdfViewCtrl?.canUndo()?:false
    }

    override fun redo() {
        pdfViewCtrl?.redo()
        notifyStateChanged()
    }

    override fun takeSnapshot() {
    }

    override fun undo() {
        pdfViewCtrl?.undo()
        notifyStateChanged()
    }

    override fun isUndoAvailable(): Boolean {
        return pdfViewCtrl?.canUndo()?:false
    }

    override fun revertAllChanges() {
        pdfViewCtrl?.revertAllChanges()
        notifyStateChanged()
    }
    /**
     * Rendering is cancelled before listeners are told and the view is updated, then rendering is
     * requested again so the view redraws with the new state.
     */
    fun notifyStateChanged() {
        pdfViewCtrl?.cancelRendering()
        undoRedoManager?.notifyUndoRedoStateChange()
        pdfViewCtrl?.update(true)
        pdfViewCtrl?.requestRendering()
    }
}
