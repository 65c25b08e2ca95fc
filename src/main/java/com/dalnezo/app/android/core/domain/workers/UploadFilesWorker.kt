package com.dalnezo.app.android.core.domain.workers

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.dalnezo.app.android.core.domain.models.FileUploadUrl
import com.dalnezo.app.android.core.domain.models.StorageFile
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.FileDatabase
import unnamed.RemoteFileSource
import unnamed.StorageManager

class UploadFilesWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val scheduler: Scheduler,
    private val storageManager: StorageManager,
    private val remote: RemoteFileSource,
    private val database: FileDatabase
) : RxWorker(context, params) {

    override fun onStopped() {
        // An interrupted upload leaves the file only on the device
        inputData.getString("token")?.let { token ->
            database.updateFileStatus(
                token,
                StorageFile.FileStatus.LOCAL_ONLY.toString()
            )
        }
        super.onStopped()
    }

    override fun createWork(): Single<Result> {

        // Give up after more than three attempts
        if (runAttemptCount > 3) {
            return Single.just(Result.failure())
        }

        val path = inputData.getString("file")
        val name: String? = inputData.getString("name")
        val token: String? = inputData.getString("token")
        val owner: String? = inputData.getString("owner")
        // The value is read untyped so that a missing or non-Boolean entry defaults to false.
        val isScanned: Boolean = inputData.keyValueMap["scanned"] as? Boolean ?: false

        // All four inputs and the file on disk are required; otherwise the work fails without
        // retry.
        return if (path != null && name != null && token != null && owner != null && File(path).exists()) {

            val bodyParams = mapOf(
                "name" to name,
                "origin" to "mobile_android",
                "scanned" to isScanned
            )

            // The cast throws if the server result is not a FileUploadUrl, and that error path
            // leads to retry.
            remote.getFileUploadUrl(bodyParams).map { it as FileUploadUrl }.flatMapCompletable {

                val type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(File(path).extension)

                // A null media type is allowed when the extension is unknown.
                val mediaType: MediaType? =
                    if (type != null) {
                        type.toMediaType()
                    } else {
                        null
                    }

                val body = File(path).asRequestBody(mediaType)
                // Marked as syncing before the upload starts, so the database reflects the
                // transfer while it runs.
                database.updateFileStatus(
                    token,
                    StorageFile.FileStatus.SYNCING.toString()
                )
                val upload = remote.uploadFile(it.uploadUrl, body)
                val fileToken = it.fileToken
                // The move is deferred so that it runs only after the upload completes.
                val store = Single.fromCallable {
                    storageManager.moveFile(owner, File(path), name)
                }.flatMapCompletable { storedFile ->
                    database.updateFileToken(token, fileToken, owner, storedFile)
                }
                // The file is moved and its token replaced only after a successful upload.
                upload.andThen(store)
            }.doOnError {
                database.updateFileStatus(
                    token,
                    StorageFile.FileStatus.LOCAL_ONLY.toString()
                )
            }.toSingleDefault(Result.success()).onErrorReturnItem(Result.retry())
        } else {
            Single.just(Result.failure())
        }
    }

    override fun getBackgroundScheduler() = scheduler
}
