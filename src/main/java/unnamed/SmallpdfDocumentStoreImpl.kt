package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.dalnezo.app.android.document.entities.remote.DocumentMetadataRemoteEntity
import com.dalnezo.app.android.document.exceptions.ArgumentNotFoundException
import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException
import com.dalnezo.app.android.document.exceptions.IllegalDocumentStateException
import com.dalnezo.app.android.rest.getOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

class SmallpdfDocumentStoreImpl(
    private val documentRepository: BaseDocumentDao,
    private val fileRepository: DocumentStorage,
    private val documentEndpoint: SmallpdfDocumentApi,
    cacheFileManager: CacheFileManager,
    private val uploadFileService: FileSyncService,
    private val documentFileCache: DocumentPreviewFileCache,
    private val documentsConfigProvider: Provider<DocumentsConfig>,
    private val accountRepository: AccountRepository,
    private val keyValueStore: KeyValueStore,
) : SmallpdfDocumentStore<SmallpdfDocumentEntity> {
    private val syncMutex = Mutex()
    /**
     * Reads the persisted pull time; a missing value falls back to FLAG_NONE, which makes the
     * first pull run.
     */
    private var lastPullTimestamp: Long = keyValueStore.get(LAST_DOCUMENTS_PULL_TIMESTAMP_KEY) as Long?
        ?: FLAG_NONE.toLong()

    init {
        // Clears the local documents whenever the account changes
        accountRepository.accountFlow
            .onEach {
                // Runs on each account emission, including the first value collected, on a
                // supervised scope so a failure here does not cancel other work.
                syncDocuments()
            }
            .launchIn(CoroutineScope(Dispatchers.Default + SupervisorJob()))
    }

    override suspend fun createDocument(
        name: String,
        type: FileType,
        file: File,
    ): SmallpdfDocumentEntity {
        val fileSize = file.length()
        // The file is copied into document storage, and its size is taken from the source before
        // the copy.
        val localPath = fileRepository.copyToDocuments(file)
        val pendingDocument = SmallpdfDocumentEntity(
            name = name,
            type = type,
            status = DocumentEntityStatus.CREATED,
            localPath = localPath,
            localSize = fileSize,
            updatedAt = System.currentTimeMillis(),
            syncStatus = DocumentEntitySyncStatus.LOCAL,
            isOperationClient = documentsConfigProvider.get().isEnabled,
        )
        // The returned id is placed on a copy, so the caller receives the entity with the stored
        // id rather than the unsaved one.
        val id = documentRepository.findLast(pendingDocument)
        return pendingDocument.copy(id = id)
    }

    override suspend fun updateDocumentFile(documentId: UUID, name: String, size: Long, file: File) {
        fileRepository.copyToDocuments(file).let { localPath ->
            documentRepository.updateEntitiesById(
                documentId,
                FileUpdate(size, name, localPath),
            )
        }
    }

    override fun updateRemoteToken(documentId: Long, token: String) = flow {
        emit(documentRepository.updateRemoteToken(documentId, token))
    }

    override suspend fun getDocumentFile(documentId: Long): File {
        val document = documentRepository.findFirstById(documentId) ?: throw DocumentNotFoundException()
        // Without a local copy, the file is fetched through the remote token and its new path is
        // stored before returning.
        val localPath = document.localPath ?: run {
            val remoteToken = document.remoteToken ?: throw IllegalDocumentStateException("Remote token is null")
            val downloadedFile = fetchFileUrl(remoteToken).first()
            val copiedPath = fileRepository.copyToDocuments(downloadedFile)
            documentRepository.updateEntityById(documentId, LocalPathUpdate(copiedPath, 6))
            copiedPath
        }
        return fileRepository.getDocumentFile(localPath)
    }

    override fun deleteDocuments(documents: ArrayList<SmallpdfDocumentEntity>) = flow {
        emit(documentRepository.deleteEntitiesByIds(documents))
    }

    // Removes all stored documents with their local files and resets the pull timestamp
    suspend fun syncDocuments() {
        // Shares the mutex with pullRemoteDocuments so a wipe cannot interleave with an insert of
        // remote rows.
        syncMutex.withLock {
            // Local files and preview cache entries are removed before the rows, since the rows
            // hold the paths needed to find them.
            deleteLocalFiles(documentRepository.findAll())
            documentRepository.deleteAll()
            // Resetting the timestamp makes the next non-forced pull fetch again for the new
            // account.
            lastPullTimestamp = FLAG_NONE.toLong()
            keyValueStore.put(FLAG_NONE.toLong(), LAST_DOCUMENTS_PULL_TIMESTAMP_KEY)
        }
    }

    suspend fun deleteLocalFiles(documents: List<SmallpdfDocumentEntity>) {
        documents.forEach { document ->
            document.localPath?.let {
                fileRepository.deleteDocument(it)
            }
        }
        // Preview entries are keyed by document id and updatedAt, so every preview version with
        // those values is dropped together.
        documentFileCache.deleteFiles(documents.map { PreviewKey(it.documentId, it.updatedAt) })
    }

    suspend fun fetchRemoteMetadata(remoteToken: String) =
            documentEndpoint.getMetadata(remoteToken)
                .getOrThrow()
                .toLocalEntity()

    suspend fun fetchFileUrl(remoteToken: String): Flow<File> {
        documentEndpoint.getFileUrl(remoteToken).getOrThrow()
        throw IllegalStateException("Not implemented yet")
    }

    @Throws(ArgumentNotFoundException::class)
    suspend fun uploadDocument(document: SmallpdfDocumentEntity) = run {
        // Both the remote token and a local path are required; either being null raises
        // ArgumentNotFoundException before any request.
        val remoteToken =
            document.remoteToken ?: throw ArgumentNotFoundException()
        val localPath =
            document.localPath ?: throw ArgumentNotFoundException()
        val fileUrlRemoteEntity = withContext(Dispatchers.Default) {
            documentEndpoint.getFileUrl(remoteToken).getOrThrow()
        }
        val file = fileRepository.getDocumentFile(localPath)
        uploadFileService.upload(fileUrlRemoteEntity.url, file.toPath())
    }

    suspend fun pullRemoteDocuments(force: Boolean) {
        syncMutex.withLock {
            // skip pulling while the cached result is still fresh
            if (!force && lastPullTimestamp + CACHE_TTL_MILLIS > System.currentTimeMillis()) {
                return
            }
            // The listing is requested at most three times; the third failure is rethrown and the
            // stored timestamp is left unchanged, so the next call tries again.
            var remainingAttempts = 3
            lateinit var entities: List<DocumentMetadataRemoteEntity>

            val remoteDocuments = withContext(Dispatchers.Default) {
                while (true) {
                    try {
                        entities = documentEndpoint.getAllDocuments().getOrThrow()
                        break
                    } catch (e: Exception) {
                        // The counter is decremented before the check, so with 3 the loop makes
                        // attempts while it goes 2, 1, then throws on reaching 0.
                        if (--remainingAttempts <= 0) throw e
                    }
                }
                entities
            }

            // All remote rows are inserted in one transaction so a failure partway leaves none of
            // this pull stored.
            documentRepository.runInTransaction {
                documentRepository.insertRemoteDocuments(remoteDocuments.map { it.toLocalEntity() })
            }

            // The timestamp is updated only after a successful insert and is persisted so the
            // one-day window holds across restarts.
            lastPullTimestamp = System.currentTimeMillis()
            keyValueStore.put(lastPullTimestamp, LAST_DOCUMENTS_PULL_TIMESTAMP_KEY)
        }
    }

    suspend fun uploadFile(
        remoteToken: String,
        scoringSize: Boolean,
        size: FileType,
        uri: File,
    ): CombinedFlow {
        val endpoint = withContext(Dispatchers.Default) {
            documentEndpoint.uploadFile(remoteToken, scoringSize).getOrThrow()
        }

        return CombinedFlow(
            uploadFileService.upload(endpoint.uploadUrl.url, uri.toPath()),
            endpoint,
            size
        )
    }

    companion object {
        const val FLAG_NONE = 0
        val CACHE_TTL_MILLIS = TimeUnit.DAYS.toMillis(1)
        private const val LAST_DOCUMENTS_PULL_TIMESTAMP_KEY = "last_pull_timestamp"
    }
}
