package unnamed

import android.graphics.Bitmap
import com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity
import com.dalnezo.app.android.core.domain.entities.remote.SignatureFileRemoteEntity
import com.dalnezo.app.android.core.domain.models.SignatureCreate
import com.dalnezo.app.android.core.domain.models.SignatureFile
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.UUID

class ESignRepositoryImpl(
    internal val accountRepository: AccountRepository,
    internal val database: SignatureFileStore,
    internal val remote: SignatureApi,
    private val documentTaskManager: DocumentTaskRunner,
    private val temporaryDocumentStorageEndpoint: TemporaryStorageRemoteService,
    private val storageManager: StorageManager,
    private val fileSyncService: FileSyncService,
    private val cacheFileManager: CacheFileManager
) : Repository {

    init {
        // Re-sync the stored signatures whenever the account changes
        accountRepository.observeAccount()
            .onEach {
                // A null account means signed out, so nothing is synced and local signatures are
                // kept.
                if (it == null) return@onEach

                // A failed list request becomes an empty list, which syncSignatures ignores, so a
                // network error never clears local signatures.
                val signatures = runCatching {
                    remote.listSignatureFiles()
                }.getOrDefault(emptyList())

                syncSignatures(signatures)
            }
            .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.IO))
    }

    private suspend fun syncSignatures(remoteSignatures: List<SignatureFileRemoteEntity>) {
        runCatching {
            // An empty remote list leaves local files and rows untouched.
            if (remoteSignatures.isEmpty()) return@runCatching

            // Download every remote file to the cache first, so a failed download or write leaves
            // the local files and rows untouched.
            val downloads = remoteSignatures.map {
                val temp = cacheFileManager.createTempFile(".svg")
                URL(it.url).openStream().use { input ->
                    FileOutputStream(temp).use { output -> input.copyTo(output) }
                }
                it to temp
            }

            // Delete current files
            database.observeSignatures().first().forEach { file ->
                File(file.localPath).parentFile?.deleteRecursively()
            }
            // Clear local db
            database.clearAll()

            // Each downloaded entry is moved into the current account's folder before the rows
            // are inserted; the file name is the token's last path segment, so "a/b/c" gives
            // "c.svg".
            database.insertSignatures(
                downloads.map { (remoteSignature, temp) ->
                    val file = storageManager.createFile(
                        folderName = getSignatureFolderName(),
                        fileName = remoteSignature.token.split("/").last(),
                        fileExtension = ".svg",
                        true
                    )

                    temp.copyTo(file, overwrite = true)
                    temp.delete()
                    remoteSignature.toLocalEntity(file.absolutePath)
                }
            )
        }
    }

    /**
     * The remote copy is deleted only when signed in and before anything local; if that call
     * throws, the local file and row stay.
     */
    override fun observeSignatureFile(signatureFile: SignatureFile): Completable = rxCompletable {
        accountRepository.observeAccount().first()?.let {
            remote.deleteSignatureFile(signatureFile.token)
        }
        // Delete local file
        File(signatureFile.localPath).apply { deleteRecursively() }

        database.deleteSignatureFile(signatureFile.token)
    }

    override fun mapSignatureToSingle(signatureFile: SignatureFile): Single<SignatureFile> =
        Single.just(signatureFile).map { file -> file }

    override suspend fun createSignature(create: SignatureCreate) {
        val uuid = UUID.randomUUID().toString()

        val pngFile = cacheFileManager.createTempFile(".png")
        // PNG is lossless, so the quality value of 100 has no effect.
        pngFile.apply { FileOutputStream(this).use { stream -> create.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream) } }

        // The same uuid is the upload key and the task's document token, so the SIGTRACE task
        // reads the PNG just uploaded.
        val uploadUrlContainer = temporaryDocumentStorageEndpoint.getUploadUrl(uuid)

        // Collecting drains the upload flow, so the upload is finished before the task runs.
        fileSyncService.upload(uploadUrlContainer.url, pngFile.toPath()).events.collect()

        // Only the first output file is used; first() throws if the task returns none.
        val signatureFileNameSvg = documentTaskManager
            .runTask(file = uuid, mode = TaskMode.SIGTRACE)
            .data.result.outputFiles.first()

        val responseBody = temporaryDocumentStorageEndpoint.getFile(signatureFileNameSvg)

        // A separate UUID names the local SVG, independent of the upload token.
        val signatureId = UUID.randomUUID().toString()
        val signatureFile = storageManager.createFile(
            folderName = getSignatureFolderName(),
            fileName = signatureId,
            fileExtension = ".svg",
            true
        )

        responseBody.source().inputStream().copyTo(FileOutputStream(signatureFile))

        val localFile = SignatureFileLocalEntity(
            signatureId,
            create.type,
            signatureFile.absolutePath,
            create.color,
            SignatureFileLocalEntity.Source.LOCAL,
        )

        // The row is stored locally before any remote upload, so a signed-out user still gets the
        // signature.
        database.insertSignatures(listOf(localFile))

        pngFile.delete()

        // When signed out, the signature stays local only.
        accountRepository.observeAccount().value ?: return

        rxCompletable {
            remote.uploadSignatureFile(signatureFile, localFile)
        }.await()
    }

    override fun observeLocalSignatures(): Flowable<List<SignatureFile>> =
        database.observeSignatures().asFlowable().map { it.map { it.toModel() } }

    /**
     * Files go in a folder named by the account email, or in "general" when signed out.
     */
    fun getSignatureFolderName() = accountRepository.observeAccount().value?.email ?: "general"
}
