package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.dalnezo.app.android.document.workers.CompressDocumentWorker
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity

import java.io.File

import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * kind selects the behavior, and the expected type of captured depends on it.
 */
class ActionFunction2(@JvmField val captured: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val t = p as SmallpdfDocumentEntity

                CompressDocumentWorker.q
                // Clears the local and thumbnail paths, marks the entity synced, and uses the
                // compressed file's timestamp for both created and updated times.
                t.copy(
                    name = (captured as CompressedFile).fileName,
                    status = DocumentEntityStatus.CREATED,
                    localPath = null,
                    thumbnailPath = null,
                    sizeBytes = captured.size,
                    syncStatus = DocumentEntitySyncStatus.SYNCED,
                    extra = captured.details,
                    createdAt = captured.timestamp,
                    updatedAt = captured.timestamp
                )
            }

            1 -> ContextActions.handle(captured as Context, p as UiEvent.ContextAction)

            2 -> {
                (p as StateHandler.Scope).state = with(captured as ItemListEvent) {
                    ItemListState(
                        items, position, label, flag
                    )
                }
                Unit
            }

            3 -> {
                val font = captured as SignatureStorage
                val tree = p as SignatureFile

                // Convert the SVG file to a bitmap file
                val svgFile = File(tree.localPath)
                val inputStream = svgFile.inputStream()
                inputStream.use {
                    val svg = SvgDocument.fromStream(it)
                    // Width is always 1280 and height follows the aspect ratio. An aspect ratio of
                    // -1 falls back to 2.5, so the bitmap is 1280×512; a ratio of 2 gives
                    // 1280×640.
                    val bitMap = android.graphics.Bitmap.createBitmap(1280, (1280 / if (svg.aspectRatio() == -1.0F) 2.5F else svg.aspectRatio()).toInt(), Bitmap.Config.ARGB_8888)
                    val canvas = android.graphics.Canvas(bitMap)
                    val renderOptions = SvgRenderSettings()
                    // Forces every element's fill to the signature color.
                    val stylesheet = "* { fill: ${tree.color}; }"
                    val glyphResolver = StyleParser(StyleParser.Origin.RenderOptions)
                    val cssInput = StyleParser.TextInput(stylesheet)
                    cssInput.prepare()
                    renderOptions.stylesheet = glyphResolver.parse(cssInput)
                    // The viewport defaults to the whole bitmap so the drawing fills it.
                    if (renderOptions.viewPort == null) {
                        val f = canvas.width.toFloat()
                        val f2 = canvas.height.toFloat()
                        renderOptions.viewPort = SvgDocument.Box(0.0f, 0.0f, f, f2)
                    }
                    SvgCanvasRenderer(canvas).render(svg, renderOptions)
                    val svgFileAsFile = font.fileHelper.createFile(font.context(), "signature_image", ".png", false)
                    val ostream = svgFileAsFile.outputStream()
                    // PNG is lossless, so Android ignores the quality value of 100.
                    ostream.use { out -> bitMap.compress(Bitmap.CompressFormat.PNG, 100, out) }
                    // Returns the PNG file. use has already closed the SVG input stream.
                    svgFileAsFile
                }
            }

            else -> {
                val step = (p as ToolFlowState)

                ToolFlowActivity.n
                (captured as MutableValue).value = step
                Unit
            }
        }
    }
}
