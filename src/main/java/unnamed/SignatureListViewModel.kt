package unnamed

import com.dalnezo.app.android.core.domain.models.SignatureFile

class SignatureListViewModel(
    val getSignaturesUseCase: GetSignaturesUseCase,
    val deleteSignatureUseCase: DeleteSignatureUseCase,
    val createImageFromSignatureUseCase: ErrorHandlerHolder
) : OrganizePagesPresenterBase(2) {
    val signatures = ArrayList<SignatureFile>()

    /**
     * Clears earlier subscriptions first, so calling subscribe again does not add a second
     * observer.
     */
    override fun subscribe() {
        val onNext = AsyncUseCase7(this, 6)
        val useCase = getSignaturesUseCase
        val onError = useCase.errorHandler
        val onComplete = useCase.completionHandler
        val disposables = useCase.disposables
        disposables.clear()
        val source = useCase.repository.observeSignatures()
        val subscribeScheduler = useCase.subscribeScheduler
        // Both schedulers are checked for null before the chain is built, so a missing scheduler
        // fails here with a clear message.
        ObjectChecks.requireNonNull(subscribeScheduler, "scheduler is null")
        val subscribeOn = SubscribeOnObservable(source, subscribeScheduler)
        val observeScheduler = useCase.observeScheduler
        ObjectChecks.requireNonNull(observeScheduler, "scheduler is null")
        val bufferSize = BaseObservable.BUFFER_SIZE
        // The buffer size must be positive for observeOn to queue items between threads.
        ObjectChecks.verifyPositive(bufferSize, "bufferSize")
        val observable = ObserveOnObservable(subscribeOn, observeScheduler, bufferSize)
        // Errors are forwarded to the use case's error handler.
        val errorConsumer = ErrorForwarder(4, onError, useCase)
        // Stub callbacks are replaced by the shared empty implementations.
        val v1 = if (onNext === CallbackStubs.ON_NEXT) EmptyCallbacks.EMPTY_CONSUMER else ConsumerWrapper(onNext)
        val v2 = if (errorConsumer === CallbackStubs.ON_ERROR) EmptyCallbacks.ERROR_CONSUMER else ConsumerWrapper(errorConsumer)
        val v3 = if (onComplete === CallbackStubs.ON_COMPLETE) EmptyCallbacks.EMPTY_ACTION else ActionWrapper(onComplete)
        val observer = CallbackObserver(v1, v2, v3)
        observable.subscribe(observer)
        // The observer is registered with the disposables so that unsubscribe stops the stream.
        disposables.add(observer)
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
