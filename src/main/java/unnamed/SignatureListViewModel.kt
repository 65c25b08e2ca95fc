package unnamed

import com.dalnezo.app.android.core.domain.models.SignatureFile
import io.reactivex.functions.Consumer

class SignatureListViewModel(
    val getSignaturesUseCase: GetSignaturesUseCase,
    val deleteSignatureUseCase: DeleteSignatureUseCase,
    val createImageFromSignatureUseCase: CreateImageFromSignature2
) : MvpPresenter<SignatureListener>() {
    val signatures = ArrayList<SignatureFile>()

    /**
     * Clears earlier subscriptions first, so calling subscribe again does not add a second
     * observer.
     */
    override fun subscribe() {
        val useCase = getSignaturesUseCase
        val onError = useCase.errorHandler
        val onComplete = useCase.completionHandler
        val disposables = useCase.disposables
        disposables.clear()
        val source = useCase.repository.observeLocalSignatures()
        // The signatures are read on the subscribe scheduler and handed to the view on the observe
        // scheduler (the main thread).
        val observer = source.subscribeOn(useCase.subscribeScheduler).observeOn(useCase.observeScheduler)
            .subscribe(Consumer { onSignatures(it) }, onError, onComplete)
        // The observer is registered with the disposables so that unsubscribe stops the stream.
        disposables.add(observer)
    }

    /**
     * Keeps [list] and shows which of the two slots (signature, initials) are filled.
     */
    private fun onSignatures(list: List<SignatureFile>) {
        signatures.clear()
        signatures.addAll(list)
        val signature = getSignature()
        val initials = getInitialsSignature()
        when {
            signature != null && initials != null -> view?.onSignatureChanged(signature, initials)
            initials != null -> view?.onSignatureAdded(initials)
            signature != null -> view?.onSignatureRemoved(signature)
            else -> view?.onClear()
        }
    }

    fun createSignature() {
        view?.onSignatureAction(SignatureSelection.Data.Create(SignatureFile.SignatureType.SIGNATURE))
    }

    fun createInitials() {
        view?.onSignatureAction(SignatureSelection.Data.Create(SignatureFile.SignatureType.INITIALS))
    }

    fun onSignatureSelected() {
        getSignature()?.let(::place)
    }

    fun onInitialsSelected() {
        getInitialsSignature()?.let(::place)
    }

    fun onRemoveSignature() {
        getSignature()?.let(deleteSignatureUseCase::execute)
    }

    fun onRemoveInitials() {
        getInitialsSignature()?.let(deleteSignatureUseCase::execute)
    }

    /**
     * The picked signature is rendered to an image, which the view hands on to be placed.
     */
    private fun place(signatureFile: SignatureFile) {
        createImageFromSignatureUseCase.execute(signatureFile) { image ->
            view?.onSignatureAction(SignatureSelection.Data.Place(SignatureStamper.SignatureData(image, signatureFile)))
        }
    }

    /**
     * Disposes all three use cases, including ones this class never subscribes to.
     */
    override fun unsubscribe() {
        getSignaturesUseCase.disposables.dispose()
        deleteSignatureUseCase.disposables.dispose()
        createImageFromSignatureUseCase.disposables.dispose()
    }

    /**
     * Returns the first initials entry, or null when the list has none.
     */
    fun getInitialsSignature(): SignatureFile? {
        return signatures.firstOrNull { it.type == SignatureFile.SignatureType.INITIALS }
    }

    fun getSignature(): SignatureFile? {
        return signatures.firstOrNull { it.type == SignatureFile.SignatureType.SIGNATURE }
    }
}
