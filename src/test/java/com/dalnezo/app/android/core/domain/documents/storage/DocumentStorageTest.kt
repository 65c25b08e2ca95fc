/*
 * Checks local document storage and its cloud sync against a real local backend. Each test gets a
 * fresh backend in a temp folder, a fresh in-memory Room database, and a Retrofit client for the
 * remote storage API. One OkHttpClient is shared by Retrofit and the transfer service. The tests
 * cover DAO queries, a sync worker built by hand with these parts, and upload and download through
 * the backend's presigned URLs. Teardown closes the database and stops the backend, so no state
 * carries between tests.
 */
package com.dalnezo.app.android.core.domain.documents.storage

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import backend.Backend
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDatabase
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import com.dalnezo.app.android.core.domain.documents.storage.workers.DocumentStorageContentSyncWorker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okio.buffer
import okio.sink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import unnamed.CacheService
import unnamed.Document
import unnamed.DocumentFlow
import unnamed.FileType
import unnamed.HttpTransferService
import unnamed.LogDispatcher
import unnamed.RemoteDocumentStorage
import unnamed.Result2
import unnamed.ResultCallAdapterFactory

@RunWith(RobolectricTestRunner::class)
class DocumentStorageTest {
    @get:Rule
    val temp = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started per test in setUp. One test stops it early to simulate the cloud being down.
     */
    private lateinit var backend: Backend
    private lateinit var database: DocumentsDatabase
    private lateinit var remote: RemoteDocumentStorage
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        backend = Backend(temp.newFolder("backend")).apply { start() }
        database = Room.inMemoryDatabaseBuilder(context, DocumentsDatabase::class.java).build()
        // The Json converter ignores unknown keys, so extra fields from the backend do not break
        // decoding. The ResultCallAdapterFactory makes calls return Result2 values, which the
        // tests cast to NetworkSuccess or Failure.
        remote = Retrofit.Builder().baseUrl(backend.url).client(http)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .build().create(RemoteDocumentStorage::class.java)
    }

    @After
    fun tearDown() {
        database.close()
        backend.stop()
    }

    /**
     * Builds a PENDING PDF row created 1000 ms after the epoch. Without a file, the name falls
     * back to the id, the size is 0 and there is no local path.
     */
    private fun localDocument(id: String, file: File?, location: Document.Location = Document.Location.LOCAL) = LocalDocument(
        id = LocalDocument.Id(id), cloudId = null, name = file?.name ?: id, type = FileType.PDF, size = file?.length() ?: 0,
        createdAt = Instant.fromEpochMilliseconds(1_000), updatedAt = null, syncStatus = Document.SyncState.PENDING,
        location = location, localPath = file?.toPath(),
    )

    @Test
    fun listsStoredDocumentsAndTheirCloudStatus() = runBlocking {
        val dao = database.documentDao()
        dao.insertAll(listOf(localDocument("a", null), localDocument("b", null, Document.Location.CLOUD)))
        // Row "b" becomes a synced cloud document with cloud id "token-b". Row "a" stays local and
        // pending.
        dao.update(dao.findById("b")!!.copy(cloudId = Document.CloudId("token-b"), syncStatus = Document.SyncState.SYNCED))

        val listed = dao.observeAll().first()
        assertEquals(listOf("a", "b"), listed.map { it.id.value })
        assertEquals("a.pdf", listed.first().toDocument().name)
        assertEquals(listOf("b"), dao.findCloudByStatuses(listOf(Document.SyncState.SYNCED)).map { it.id.value })

        // deleteLocal removes only rows stored locally, so the cloud row "b" survives.
        dao.deleteLocal()
        assertEquals(listOf("b"), dao.findAll().map { it.id.value })
    }

    @Test
    fun syncWorkerUploadsTheFileAndMarksTheDocumentSynced() = runBlocking {
        // "%PDF-1.4 report" is 8 + 1 + 6 = 15 bytes, the size the backend reports for it below.
        val file = temp.newFile("report.pdf").apply { writeBytes("%PDF-1.4 report".toByteArray()) }
        val dao = database.documentDao()
        dao.insert(localDocument("doc-1", file))
        val cache = CacheService(temp.newFolder("cache"))
        // The worker reads the document id from this input key.
        val worker = TestListenableWorkerBuilder<DocumentStorageContentSyncWorker>(context)
            .setInputData(workDataOf("com.dalnezo.app.android.core.domain.document_storage.CloudUploadWorker.id" to "doc-1"))
            .setWorkerFactory(object : WorkerFactory() {
                // The factory builds the worker directly from the test's cache, DAO, remote client
                // and transfer service, bypassing injection.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                    DocumentStorageContentSyncWorker(appContext, workerParameters, cache, dao, remote,
                        HttpTransferService(http, Dispatchers.IO, LogDispatcher.DEFAULT))
            }).build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        val synced = dao.findById("doc-1")!!
        assertEquals(Document.SyncState.SYNCED, synced.syncStatus)
        assertEquals(Document.Location.CLOUD, synced.location)
        assertNull(synced.localPath)
        // After the upload, the original file is gone and a copy is kept in the cache under the
        // document's id and type.
        assertTrue(!file.exists() && cache.fileOf(synced.id, FileType.PDF).exists())
        // The cloud id the worker saved must resolve on the backend to the uploaded file.
        val stored = (remote.getFile(synced.cloudId!!.value) as Result2.NetworkSuccess).value
        assertEquals("report.pdf", stored.name)
        assertEquals(15L, stored.size)
    }

    @Test
    fun syncWorkerRetriesWhenTheCloudIsDownAndGivesUpWithoutAFile() = runBlocking {
        val dao = database.documentDao()
        val file = temp.newFile("kept.pdf").apply { writeText("%PDF kept") }
        dao.insert(localDocument("kept", file))
        dao.insert(localDocument("gone", null))
        // Each call builds a new worker with its own new cache folder, so the two runs share only
        // the DAO and the remote client.
        fun worker(id: String) = TestListenableWorkerBuilder<DocumentStorageContentSyncWorker>(context)
            .setInputData(workDataOf("com.dalnezo.app.android.core.domain.document_storage.CloudUploadWorker.id" to id))
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                    DocumentStorageContentSyncWorker(appContext, workerParameters, CacheService(temp.newFolder()), dao, remote,
                        HttpTransferService(http, Dispatchers.IO, LogDispatcher.DEFAULT))
            }).build()

        // A document with no local file cannot be uploaded, so the worker fails permanently and
        // marks the row FAILED.
        assertEquals(ListenableWorker.Result.failure(), worker("gone").doWork())
        assertEquals(Document.SyncState.FAILED, dao.findById("gone")!!.syncStatus)

        // With the backend stopped, the upload cannot connect. The worker asks to retry, marks the
        // row FAILED and keeps its local path so a later run can still upload it.
        backend.stop()
        assertEquals(ListenableWorker.Result.retry(), worker("kept").doWork())
        val kept = dao.findById("kept")!!
        assertEquals(Document.SyncState.FAILED, kept.syncStatus)
        assertEquals(file.toPath(), kept.localPath)
    }

    @Test
    fun downloadsACloudFileThroughItsPresignedUrl() = runBlocking {
        // The upload request returns the new file's id and a presigned URL to send the bytes to.
        val upload = (remote.uploadFile(RemoteDocumentStorage.UploadFileRequest("scan.pdf")) as Result2.NetworkSuccess).value
        val source = temp.newFile("scan.pdf").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val transfer = HttpTransferService(http, Dispatchers.IO, LogDispatcher.DEFAULT)
        // Collects every transfer event. The last one must be Finished(true) before the file can
        // be downloaded.
        assertTrue(transfer.upload(upload.s3.s3Url, source.toPath()).events.toList().last() == DocumentFlow.Event.Finished(true))

        val url = (remote.getDownloadUrl(upload.id.value) as Result2.NetworkSuccess).value
        val target = temp.newFile("downloaded.pdf")
        // The download writes through a buffered sink into the target file.
        val events = transfer.download(url.s3Url, target.sink().buffer()).events.toList()

        assertEquals(DocumentFlow.Event.Finished(true), events.last())
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), target.readBytes())
        // An unknown id yields a Failure value, not an exception.
        assertTrue(remote.getDownloadUrl("missing") is Result2.Failure)
    }
}
