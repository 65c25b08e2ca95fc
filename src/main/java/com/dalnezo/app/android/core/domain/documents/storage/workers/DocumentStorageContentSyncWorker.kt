package com.dalnezo.app.android.core.domain.documents.storage.workers

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentDao
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import kotlin.io.path.exists
import kotlin.random.Random
import unnamed.CacheService
import unnamed.DefaultRaiseScope
import unnamed.Document
import unnamed.DocumentFlow
import unnamed.FileSyncService
import unnamed.ErrorReport
import unnamed.LogDispatcher
import unnamed.Result2
import unnamed.RaiseScope
import unnamed.RaisedSignal
import unnamed.RemoteDocumentStorage
import unnamed.RemoteDocumentStorageDocument
import unnamed.Retry
import unnamed.buildNotification
import unnamed.checkUploadResult
import unnamed.consumeResult
import unnamed.createNotificationChannels
import unnamed.deleteCatching
import unnamed.raisedOrRethrow
import unnamed.rethrowIfFatal

class DocumentStorageContentSyncWorker(
    context: Context,
    params: WorkerParameters,
    val cacheService: CacheService,
    val persistenceService: DocumentDao,
    val remoteService: RemoteDocumentStorage,
    val fileSyncService: FileSyncService,
    val logger: LogDispatcher = LogDispatcher.DEFAULT,
) : CoroutineWorker(context, params) {
    /**
     * Random but stable per worker instance, so repeated foreground info calls update one
     * notification.
     */
    val notificationId by lazy { Random.nextInt() }

    override suspend fun doWork(): Result {
        val scope = DefaultRaiseScope()
        val result: Result2<UploadFailure, Unit> = try {
            // Load the entity
            val entity = loadEntity() ?: scope.raise(UploadFailure("Entity with requested id not found", false, null))
            // mark it as uploading, upload the file, mark it as uploaded
            val syncing = entity.copy(syncStatus = Document.SyncState.SYNCING)
            // SYNCING is stored before any network call so the UI shows progress while the upload
            // runs.
            persistenceService.update(syncing)
            val uploaded = scope.uploadFile(syncing)
            // Persisting location CLOUD after the upload means the document now lives remotely
            // even if its local path was cleared.
            persistenceService.update(uploaded.copy(syncStatus = Document.SyncState.SYNCED, location = Document.Location.CLOUD))
            scope.complete()
            Result2.NetworkSuccess(Unit)
        } catch (e: RaisedSignal) {
            // The scope is completed on every path before the result is used, so it is never left
            // open.
            scope.complete()
            Result2.Failure(raisedOrRethrow(e, scope))
        } catch (e: Throwable) {
            scope.complete()
            // Fatal errors propagate at once; other unexpected throwables are still rethrown and
            // fail the work.
            e.rethrowIfFatal()
            throw e
        }
        return when (result) {
            is Result2.Failure -> {
                // If we should retry / failure
                val (message, shouldRetry, entity) = result.error
                logger.dispatch(ErrorReport(message, buildMap { }, null))
                // Non-retryable failures drop the cached copy. If the local file survives the
                // document stays usable as a local SYNCED entry; otherwise the token and path are
                // cleared and it is marked FAILED.
                if (!shouldRetry) {
                    if (entity != null) {
                        cacheService.remove(entity.id)
                        // Keep the document locally if its file is still there
                        val path = entity.localPath
                        if (path != null && path.exists()) {
                            persistenceService.update(entity.copy(syncStatus = Document.SyncState.SYNCED, location = Document.Location.LOCAL))
                        } else {
                            persistenceService.update(entity.copy(cloudId = null, syncStatus = Document.SyncState.FAILED, localPath = null))
                        }
                    }
                    Result.failure()
                } else {
                    // Retryable failures keep token and path so the next attempt can reuse the
                    // token through reuploadFile instead of requesting a new one.
                    if (entity != null) {
                        persistenceService.update(entity.copy(syncStatus = Document.SyncState.FAILED))
                    }
                    Result.retry()
                }
            }
            is Result2.NetworkSuccess -> {
                logger.dispatch(ErrorReport("File uploaded successfully", buildMap { }, null))
                Result.success()
            }
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo = createForegroundInfo()

    suspend fun createForegroundInfo(): ForegroundInfo {
        val title = applicationContext.getString(R.string.document_storage_upload_worker_title)
        val entity = loadEntity()
        createNotificationChannels(applicationContext)
        val notification = applicationContext.buildNotification(
            notificationChannelId = "general_notification_group",
            notificationTag = "com.dalnezo.app.android.core.domain.document_storage.CloudUploadWorker.notification",
            intentExtras = { },
        ) {
            setContentTitle(title)
            setContentText(entity?.localPath?.fileName?.toString())
            setProgress(0, 0, true)
        }
        // The data sync foreground service type is available from API 29
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(notificationId, notification, 0)
        }
    }

    data class UploadFailure(
        val message: String,
        val shouldRetry: Boolean,
        val entity: LocalDocument?,
    )

    suspend fun loadEntity(): LocalDocument? {
        /**
         * A missing id yields null, which doWork treats as a non-retryable failure with no entity
         * to update.
         */
        val stringId = inputData.getString("com.dalnezo.app.android.core.domain.document_storage.CloudUploadWorker.id") ?: return null
        return persistenceService.findById(stringId)
    }

    /**
     * This method does the following in a best attempts to not throw exceptions:
     *
     * * Get Document URL and access token
     * * Update document access token
     * * Upload file
     * * Move file to cache and delete it from local storage
     * * Gracefully handle errors
     */
    suspend fun RaiseScope<UploadFailure>.uploadFile(unverified: LocalDocument): LocalDocument {
        // A document without a path has nothing to upload, so this failure is not retried.
        val path = unverified.localPath ?: raise(UploadFailure("File to upload does not exist", false, unverified))
        // Get URL and access token
        logger.dispatch(ErrorReport("Uploading file", buildMap { put("entity", unverified) }, null))
        val existingToken = unverified.cloudId
        val remoteInfo = if (existingToken == null) {
            logger.dispatch(ErrorReport("Getting upload URL and token for new file", buildMap { }, null))
            // Get the upload URL and access token
            val fileRequest = RemoteDocumentStorage.UploadFileRequest(unverified.name)
            when (val result = remoteService.uploadFile(fileRequest)) {
                is Result2.NetworkSuccess -> Result2.NetworkSuccess(
                    Pair(
                        result.value.id,
                        result.value.s3.s3Url,
                    )
                )
                is Result2.Failure -> result
            }.getOrNull()
        } else {
            logger.dispatch(ErrorReport("Getting re-upload URL and token for existing file", buildMap { }, null))
            val remoteStorageDocument = RemoteDocumentStorageDocument.Id(existingToken.value)
            when (val result = remoteService.reuploadFile(remoteStorageDocument.value)) {
                is Result2.NetworkSuccess -> Result2.NetworkSuccess(Pair(remoteStorageDocument, result.value.s3Url))
                is Result2.Failure -> result
            }.getOrNull()
        }
        // A failed URL or token request is treated as transient, so it raises a retryable failure
        // rather than giving up.
        val url = remoteInfo?.second ?: raise(UploadFailure("Failed to get upload URL", true, unverified))
        val access = remoteInfo?.first ?: raise(UploadFailure("Failed to get upload token", true, unverified))
        // Display that the file/entity is syncing
        val syncingDocument = unverified.copy(cloudId = Document.CloudId(access.value), syncStatus = Document.SyncState.SYNCING)
        // Store that the file is uploading
        persistenceService.update(syncingDocument)
        // Upload file properly
        val resultFlow: DocumentFlow = fileSyncService.upload(url, path)
        // The stop check lets the upload end early when WorkManager cancels the worker; an early
        // stop counts as a failed upload.
        val fileResult = resultFlow.checkUploadResult { isStopped }
        if (!fileResult) {
            raise(UploadFailure("Failed to upload file", true, syncingDocument))
        }
        // Re-marks the document as uploaded up to 10 times, only retrying on Exception, then
        // re-reads it so the caller gets the stored row. If retries run out without a result,
        // falls back to the syncing copy so the final SYNCED update still happens.
        var uploaded = Retry.retry(10, Retry.delays(2, 2000L), { it is Exception }) {
            check(remoteService.getFile(access.value) is Result2.NetworkSuccess) { "Uploaded file not found" }
            persistenceService.findById(unverified.id.value)
        } ?: syncingDocument
        // Caching failures are only logged; the upload already succeeded, so they must not turn
        // the result into a failure.
        val moved = runCatching {
            logger.dispatch(ErrorReport("Moving file to cache", buildMap { put("entity", unverified) }, null))
            cacheService.store(unverified.id, unverified.type) { path }
        }
        moved.exceptionOrNull()?.let {
            logger.dispatch(ErrorReport("Failed to move file to cache", buildMap { }, it))
        }
        // The local file is only deleted once it has been stored in the cache, so a failed move
        // never loses the only copy.
        if (moved.isSuccess) {
            val deleted = path.deleteCatching()
            if (deleted.isSuccess) {
                logger.dispatch(ErrorReport("File deleted from local storage", buildMap { }, null))
            }
            consumeResult(deleted)
        }
        // Path is cleared only after a successful move, since the file then lives in the cache
        // instead.
        if (moved.isSuccess) {
            uploaded = uploaded.copy(localPath = null)
        }
        return uploaded
    }
}
