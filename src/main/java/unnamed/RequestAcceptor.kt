package unnamed

import androidx.annotation.NonNull

class RequestAcceptor : BiConsumer {

    @NonNull
    lateinit var request: ClientRequest

    /**
     * request must be assigned before accept runs, because reading an unset lateinit property
     * throws.
     */
    override fun accept(@NonNull o: Any, @NonNull o1: Any) {
        val client: ServiceClientBase = o as ServiceHolder
        val callbacks = o1 as Fido2Callbacks
        val request = this.request
        val wrapper = ResultWrapper(callbacks)
        (client.service() as RequestService).submit(request, wrapper)
    }
}
