package unnamed

@DebugMetadata(c = "com.acmedocs.app.android.core.domain.documents.storage.DefaultDocumentStorage\$convertToPdfAndCache\$2\$1", f = "DocumentStorage.kt", l = [1353], m = "invokeSuspend")
class DownloadUrlCoroutine(val owner: DocumentStorageImpl,
                           val fileId: String) :
        suspend (BufferSink) -> Unit {

    override suspend fun invoke(sink: BufferSink) {
        // Downloads the file with this id into the sink and suspends until the request finishes.
        val request = owner.fileSyncService.download(
                "https://files.acmedocs.example/v1/r2/files/" + fileId,
                SinkAdapters.wrap(sink)
        )
        RequestAwaits.await(request)
    }
}
