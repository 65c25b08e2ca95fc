package unnamed

import android.net.Uri

abstract class UriBatchProcessor {

    /**
     * Returns null without fetching or waiting when the query finds nothing. The position is read
     * before fetchEntry and awaitStep run.
     */
    open suspend fun processUri(uri: Uri): ImageMetadataEntity? {
        val result: ImageMetadataEntity = queryUri(uri) ?: return null
        val position = result.position
        fetchEntry(uri)
        awaitStep(position)
        return result
    }

    /**
     * URIs are handled one after another in list order, each finishing before the next starts.
     */
    open suspend fun processUriList(uriList: ArrayList<Uri>) {
        // Positions handed to processIndexedUri start at 1.
        uriList.forEachIndexed { index, uri ->
            processIndexedUri(uri, index + 1)
        }
    }

    abstract suspend fun loadRecord(): Any?
    abstract suspend fun fetchEntry(uri: Uri): Any?
    abstract suspend fun awaitStep(slot: Int): Any?
    abstract suspend fun listEntries(): Any?
    abstract suspend fun copyUri(
        uri: Uri,
        options: CopyOptions,
        event: UpdateEvent,
        items: List<*>
    ): ImageMetadataEntity
    abstract suspend fun applyResult(entity: ImageMetadataEntity)
    abstract suspend fun createSession(): Any?
    abstract suspend fun queryUri(uri: Uri): ImageMetadataEntity?
    abstract suspend fun processIndexedUri(uri: Uri, slot: Int)
}
