package unnamed

import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.tools.Tool
import com.soldebex.pdf.tools.ToolManager

class AnnotToolHolder {
    lateinit var toolManager: ToolManager
    var pdfViewCtrl: PDFViewCtrl? = null
    var annot: Annot? = null

    fun createTool(tool: ToolManager.ToolModeBase): Tool{
        // The new tool is created from the current tool as its predecessor.
        val createdTool = toolManager.createTool(tool, toolManager.getTool()) as Tool
        // Keeps the same tool mode after each use instead of returning to the default tool.
        createdTool.setForceSameNextToolMode(true)
        toolManager.setTool(createdTool)
        return toolManager.getTool() as Tool
    }

}
