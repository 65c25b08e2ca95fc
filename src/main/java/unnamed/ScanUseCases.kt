/*
 * Runs the scan's page operations in the background: each UseCase subclass does its work on
 * ScanPageStore in run, and execute queues it and delivers the result or error on the main thread.
 * Use cases that change pages return the full page list afterwards, so callers can redraw from it.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.dalnezo.app.android.core.domain.models.EditorPage
import java.io.File
import java.util.concurrent.Executors

/** The parameters of a use case that takes none. */
sealed class UseCaseParams {
    object None : UseCaseParams()
}

/**
 * Runs its work off the main thread and hands the result, or the error, to the callbacks on the main
 * thread.
 */
abstract class UseCase<P, R> {
    abstract fun run(params: P): R

    fun execute(params: P, onComplete: (R) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        executor.execute {
            // runCatching turns any throwable from run into a failure, so nothing escapes on the
            // worker thread.
            val result = runCatching { run(params) }
            mainThread.post {
                // With no onError, the error is rethrown inside the main-thread task.
                result.fold(onComplete) { error -> onError?.invoke(error) ?: throw error }
            }
        }
    }

    companion object {
        /**
         * One executor serves all use cases, so their work runs one at a time in submission order:
         * a delete queued after a rotate sees the rotated page.
         */
        private val executor = Executors.newSingleThreadExecutor()
        private val mainThread = Handler(Looper.getMainLooper())
    }
}

class GetPagesUseCase(private val store: ScanPageStore) : UseCase<UseCaseParams, List<EditorPage>>() {
    override fun run(params: UseCaseParams) = store.pages()
}

class AddImagesUseCase(private val store: ScanPageStore) : UseCase<AddImagesUseCase.Params, List<EditorPage>>() {
    class Params(val bitmaps: List<Bitmap>)

    override fun run(params: Params): List<EditorPage> {
        /**
         * Bitmaps are stored in list order, each appended after the last page.
         */
        params.bitmaps.forEach { store.add(it) }
        return store.pages()
    }
}

class RotatePageUseCase(private val store: ScanPageStore) : UseCase<RotatePageUseCase.Params, List<EditorPage>>() {
    class Params(val token: String)

    override fun run(params: Params): List<EditorPage> {
        store.rotate(params.token)
        return store.pages()
    }
}

class DeletePageUseCase(private val store: ScanPageStore) : UseCase<DeletePageUseCase.Params, List<EditorPage>>() {
    class Params(val token: String)

    override fun run(params: Params): List<EditorPage> {
        store.delete(params.token)
        return store.pages()
    }
}

class DiscardScanUseCase(private val store: ScanPageStore) : UseCase<UseCaseParams, Unit>() {
    override fun run(params: UseCaseParams) = store.clear()
}

/** Saves the pages, in the order given, as one PDF document in the app's documents and ends the scan. */
class SaveScanUseCase(private val context: Context, private val store: ScanPageStore) : UseCase<SaveScanUseCase.Params, File>() {
    class Params(val pages: List<Uri>, val name: String, val source: String, val scanContext: ScanContextExtras.ScanContext?)

    override fun run(params: Params): File {
        val directory = File(context.filesDir, "documents").apply { mkdirs() }
        /**
         * A blank name falls back to "Scan"; " Receipt " becomes "Receipt.pdf", and "a.pdf" keeps
         * its name.
         */
        val name = params.name.trim().ifEmpty { "Scan" }
        val file = File(directory, if (name.endsWith(".pdf")) name else "$name.pdf")
        /**
         * path leaves out the query, so a page URI built by ScanPageStore.page, with its v stamp,
         * still gives the page file's path.
         */
        val images = params.pages.map { uri -> File(uri.path!!) }
        ImagesPdfWriter.write(images, file)
        /**
         * The store is cleared only after the PDF write returns; if the write throws, the pages
         * stay.
         */
        store.clear()
        return file
    }
}
