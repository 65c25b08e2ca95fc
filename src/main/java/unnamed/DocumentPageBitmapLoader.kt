package unnamed

import com.soldebex.pdf.PDFDraw
import com.soldebex.pdf.Page
import com.dalnezo.app.android.core.domain.models.DocumentPage
import java.util.Objects

class DocumentPageBitmapLoader : Transformed<DocumentPage, android.graphics.Bitmap> {

  /**
   * Pages that report invalid are left to other loaders.
   */
  override fun handles(model: DocumentPage): Boolean = model.page.isValid

  override fun buildLoadData(model: DocumentPage, width: Int, height: Int, options: Config): Transformed.LoadData<android.graphics.Bitmap>? =
    Transformed.LoadData(
      ObjectKey(Objects.hash(model.documentId, model.id, model.orientation.const)),
      PageRenderTask(model.page, width, height)
    )

  class Factory : Transformer<DocumentPage, android.graphics.Bitmap> {
    override fun transform(multiFactory: Options): Transformed<DocumentPage, android.graphics.Bitmap> = DocumentPageBitmapLoader()
  }

  class PageRenderTask(val page: Page, width: Int, height: Int) : DataFetcher<android.graphics.Bitmap> {
    /**
     * Each task owns its own PDFDraw, which cleanup destroys.
     */
    val draw: PDFDraw = PDFDraw().apply {
      setCaching(true)
      setImageSize(width, height)
      setRotate(Page.rotationToDegree(page.rotation))
    }

    /**
     * A thrown render error and a null bitmap both reach onLoadFailed; nothing is thrown to the
     * caller.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in android.graphics.Bitmap>) = runCatching {
      draw.getBitmap(page)
    }.fold(
      onSuccess = { bitmap ->
        bitmap?.let(callback::onDataReady) ?: callback.onLoadFailed(Exception("Bitmap was null"))
      },
      onFailure = { e ->
        callback.onLoadFailed(Exception(e))
      }
    )

    override fun getDataClass(): Class<android.graphics.Bitmap> = android.graphics.Bitmap::class.java
    override fun getDataSource(): DataSource = DataSource.LOCAL
    override fun cleanup() = draw.destroy()
    override fun cancel() = Unit
  }
}
