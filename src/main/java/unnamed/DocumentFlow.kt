/*
 * Wraps one transfer as a flow of events. createFlow builds the flow: collecting it runs the
 * transfer, which reports progress through a callback and ends by returning a success flag.
 * checkUploadResult collects until the transfer finishes or the caller asks to stop.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/** One file transfer of a [FileSyncService]: its progress, then whether it succeeded. */
class DocumentFlow(val events: Flow<Event>) {
    sealed class Event {
        data class Progress(val fraction: Float) : Event()
        data class Finished(val success: Boolean) : Event()
    }
}

/** Receives a transfer's progress, from 0 to 1. */
fun interface DownloadProgressScope {
    fun onProgress(fraction: Float)
}

/** Runs [transfer] when the flow is collected, sending its progress and then its result. */
fun createFlow(transfer: suspend DownloadProgressScope.() -> Boolean): DocumentFlow = DocumentFlow(channelFlow {
    // trySend does not suspend, so the callback can be called from plain code; when the channel's
    // buffer is full, that progress update is dropped instead of waiting.
    val success = DownloadProgressScope { trySend(DocumentFlow.Event.Progress(it)) }.transfer()
    // send suspends until there is room, so the final result is never dropped the way a progress
    // update can be.
    send(DocumentFlow.Event.Finished(success))
})

/** Runs the transfer to its end; false when it failed or [isStopped] said to stop first. */
suspend fun DocumentFlow.checkUploadResult(isStopped: () -> Boolean): Boolean {
    // first stops collecting at the first Finished event, or at any event seen while isStopped
    // returns true; stopping the collection also cancels the transfer.
    val last = events.first { it is DocumentFlow.Event.Finished || isStopped() }
    // isStopped is checked again here, so a stop that arrives together with a successful Finished
    // event still gives false.
    return last is DocumentFlow.Event.Finished && last.success && !isStopped()
}
