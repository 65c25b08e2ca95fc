/*
 * Runs signature tasks with RxJava: each use case subscribes its work on subscribeScheduler, takes
 * results on observeScheduler and keeps the subscription in the shared disposables. The shared
 * errorHandler logs errors from any of them, and completions are ignored.
 * CreateImageFromSignature2 renders a stored SVG signature to a PNG in the cache and hands the
 * file to its callback.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.dalnezo.app.android.core.domain.models.SignatureFile
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File

/**
 * An e-sign use case: its work runs on [subscribeScheduler] and its results come on
 * [observeScheduler]; [disposables] hold what runs, and errors go to [errorHandler].
 */
abstract class ErrorHandlerHolder(val observeScheduler: Scheduler, val subscribeScheduler: Scheduler) {
    val disposables = CompositeDisposable()

    val errorHandler = Consumer<Throwable> { Logger.error(it, "Signature task failed") }

    /**
     * Does nothing; used where only an error would matter.
     */
    val completionHandler = Action { }
}

/** The user's stored signatures and initials, as they change. */
class GetSignaturesUseCase(val repository: Repository, observeScheduler: Scheduler, subscribeScheduler: Scheduler) :
    ErrorHandlerHolder(observeScheduler, subscribeScheduler)

/** Deletes a stored signature (on the account too when signed in). */
class DeleteSignatureUseCase(val repository: Repository, observeScheduler: Scheduler, subscribeScheduler: Scheduler) :
    ErrorHandlerHolder(observeScheduler, subscribeScheduler) {

    fun execute(signatureFile: SignatureFile) {
        disposables.add(
            repository.observeSignatureFile(signatureFile).subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(completionHandler, errorHandler)
        )
    }
}

/**
 * Renders a stored signature (an SVG drawing) in its colour to a PNG image in the cache, the image
 * that the signature tool stamps.
 */
class CreateImageFromSignature2(val context: Context, observeScheduler: Scheduler, subscribeScheduler: Scheduler) :
    ErrorHandlerHolder(observeScheduler, subscribeScheduler) {

    fun execute(signatureFile: SignatureFile, onImage: (File) -> Unit) {
        disposables.add(
            Single.fromCallable { render(signatureFile) }.subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(Consumer { onImage(it) }, errorHandler)
        )
    }

    private fun render(signatureFile: SignatureFile): File {
        val bitmap = renderSignature(File(signatureFile.localPath), signatureFile.color)
        // There is one file per token, so rendering the same signature again overwrites its image.
        val image = File(context.cacheDir, "signatures/${signatureFile.token}.png")
        image.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return image
    }
}
