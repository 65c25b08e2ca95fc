/*
 * Saves a drawn signature through SignatureSaver in the given scope and drives the view: the
 * loader shows first, then the screen finishes or shows an error.
 */
package unnamed

import com.dalnezo.app.android.core.domain.models.SignatureCreate
import com.dalnezo.app.android.core.domain.models.SignatureFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Create signature: saves what was drawn as the user's signature or initials (the screen's args); the screen shows a loader
 * meanwhile and closes with the signature's type, or shows an error and lets the user retry.
 */
class CreateSignaturePresenter(
    private val scope: CoroutineScope,
    private val signatureSaver: SignatureSaver,
    val preferences: KeyValueStore,
    private val type: SignatureFile.SignatureType,
) : MvpPresenter<CreateSignatureView>() {

    fun createSignature(drawing: SignatureDrawing) {
        view?.showLoader()
        scope.launch {
            runCatching {
                // The colour is sent as lowercase #rrggbb with alpha dropped; for example,
                // 0xFF1A2B3C becomes "#1a2b3c".
                signatureSaver.save(SignatureCreate(drawing.bitmap, type, "#%06x".format(drawing.color and 0xffffff)))
            }.onSuccess {
                // view is read when the save ends, so a screen detached by then gets no call.
                view?.finishWithResult(type)
            }.onFailure {
                view?.showSignatureError()
            }
        }
    }
}
