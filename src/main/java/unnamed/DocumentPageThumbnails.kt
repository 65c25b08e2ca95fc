/*
 * Adds a Glide loader that turns a DocumentPage into a Bitmap. register appends a factory to
 * Glide's registry once for each Glide instance. Glide calls Loader to get a Fetcher for each
 * request, and the Fetcher draws the page at the requested size while it holds the page editor's
 * lock.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.dalnezo.app.android.core.domain.models.DocumentPage
import com.soldebex.pdf.PDFDraw

/**
 * Lets Glide load a [DocumentPage] (the organize screen's thumbnails): the page drawn by the PDF
 * SDK at the requested size. Registered with Glide when the editor's screens are injected.
 */
object DocumentPageThumbnails {
    /**
     * Holds the Glide instance that the factory was last appended to. If Glide hands out a
     * different instance, register appends the factory to that one too.
     */
    private var registeredWith: Glide? = null

    /**
     * Synchronized so that two concurrent calls cannot both pass the identity check and append the
     * factory twice.
     */
    @Synchronized
    fun register(context: Context) {
        val glide = Glide.get(context)
        if (registeredWith === glide) return
        registeredWith = glide
        // append puts this factory after any loaders already registered for DocumentPage to
        // Bitmap.
        glide.registry.append(DocumentPage::class.java, Bitmap::class.java, object : ModelLoaderFactory<DocumentPage, Bitmap> {
            override fun build(factory: MultiModelLoaderFactory) = Loader()
            override fun teardown() = Unit
        })
    }

    class Loader : ModelLoader<DocumentPage, Bitmap> {
        /**
         * The model itself is the cache key, so two pages that are equal share cached data.
         */
        override fun buildLoadData(model: DocumentPage, width: Int, height: Int, options: Options) =
            ModelLoader.LoadData(ObjectKey(model), Fetcher(model, width, height))

        /**
         * Accepts every page, so this loader is always offered the request.
         */
        override fun handles(model: DocumentPage) = true
    }

    private class Fetcher(private val page: DocumentPage, private val width: Int, private val height: Int) : DataFetcher<Bitmap> {
        /**
         * Runs the draw synchronously on the thread Glide calls it on. Any Throwable that is not
         * an Exception is wrapped in one, because onLoadFailed takes an Exception.
         */
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
            runCatching {
                // pages are edited on the main thread: the page is drawn while no edit runs
                synchronized(PagesEditor.LOCK) {
                    // Sizes below 1 are raised to 1 before drawing; a width of 0 or a negative
                    // width, for example, becomes 1.
                    PDFDraw().apply { setImageSize(width.coerceAtLeast(1), height.coerceAtLeast(1)) }.getBitmap(page.page)
                }
            }.onSuccess { callback.onDataReady(it) }
                .onFailure { callback.onLoadFailed(it as? Exception ?: Exception(it)) }
        }

        /**
         * Nothing to release: the bitmap goes straight to Glide's callback.
         */
        override fun cleanup() = Unit

        /**
         * Does nothing, so a draw that has started runs to its end even after its request is
         * cancelled.
         */
        override fun cancel() = Unit

        override fun getDataClass() = Bitmap::class.java

        override fun getDataSource() = DataSource.LOCAL
    }
}
