/*
 * Runs DefaultDocumentsService against a local Backend, an in-memory Room database and a Retrofit
 * client for remote storage, with one executor provider for each DocumentOperation type. Each test
 * starts an operation through run, which subscribes to the service's events before execute so the
 * task's TaskFinished is not missed, and returns its outcome. Cloud files are made through the
 * same remote API plus an upload to the returned URL, then pulled in with refresh. The sync worker
 * is set up only where uploads are needed, on WorkManager's synchronous test executor, and change
 * notifications collect in published.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.Backend
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDatabase
import com.dalnezo.app.android.core.domain.documents.storage.workers.DocumentStorageContentSyncWorker
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import unnamed.TaskNotification.TaskFinished.TaskOutcome

@RunWith(RobolectricTestRunner::class)
class DocumentTasksTest {
    @get:Rule
    val temp = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val http = OkHttpClient()
    /**
     * SupervisorJob keeps one failed child from cancelling the storage's other work; tearDown
     * cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var backend: Backend
    private lateinit var database: DocumentsDatabase
    private lateinit var remote: RemoteDocumentStorage
    private lateinit var storage: DefaultDocumentStorage
    private val transfer = HttpTransferService(http, Dispatchers.IO, LogDispatcher.DEFAULT)
    private lateinit var service: DefaultDocumentsService
    /**
     * Filled from coroutines on other threads, so both publisher methods lock on the list.
     */
    private val published = mutableListOf<Any>()

    @Before
    fun setUp() {
        // A fresh backend in a temporary folder for every test.
        backend = Backend(temp.newFolder("backend")).apply { start() }
        database = Room.inMemoryDatabaseBuilder(context, DocumentsDatabase::class.java).build()
        // ignoreUnknownKeys accepts responses with fields the models lack; the call adapter gives
        // the interface its Result2 answers, which the casts to NetworkSuccess rely on.
        remote = Retrofit.Builder().baseUrl(backend.url).client(http)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .build().create(RemoteDocumentStorage::class.java)
        storage = DefaultDocumentStorage(context, database.documentDao(), remote, transfer, temp.newFolder("documents"), scope)
        // One provider for each operation class, all built over the same storage.
        val executors = TaskExecutors(mapOf(
            DocumentOperation.Import::class.java to Provider { ImportContext(storage, context) },
            DocumentOperation.Rename::class.java to Provider { RenameTaskExecutor(storage) },
            DocumentOperation.Delete::class.java to Provider { DeleteTaskExecutor(storage) },
            DocumentOperation.SaveToDevice::class.java to Provider { ExportDependencies(storage, context) },
            DocumentOperation.Share::class.java to Provider { ShareTaskExecutor(storage) },
            DocumentOperation.SaveToCloud::class.java to Provider { SaveToCloudDependencies(storage) },
            DocumentOperation.Merge::class.java to Provider { MergeTaskExecutor(storage) },
        ))
        val publisher = object : ToolNotificationPublisher {
            override suspend fun onDocumentChanged(change: DocumentChange) { synchronized(published) { published += change } }
            override suspend fun publish(event: Any) { synchronized(published) { published += event } }
        }
        service = DefaultDocumentsService(executors, storage, publisher, Dispatchers.Default, LogDispatcher.DEFAULT)
    }

    @After
    fun tearDown() {
        // Storage work is cancelled first, then the database and backend it uses are shut down.
        scope.cancel()
        database.close()
        backend.stop()
    }

    private fun run(task: DocumentOperation): TaskOutcome = runBlocking {
        // UNDISPATCHED runs the collector up to its first suspension right here, so it already
        // listens to events before execute starts a task that may finish quickly.
        val finished = async(start = CoroutineStart.UNDISPATCHED) {
            // Matches on the task itself, so events of other tasks are skipped.
            service.events.filterIsInstance<TaskNotification.TaskFinished>().first { it.task == task }
        }
        service.execute(task)
        // Waits at most ten seconds, then fails with a timeout.
        withTimeout(10_000) { finished.await() }.outcome
    }

    /** A file that stands in the cloud only, as another device uploaded it. */
    private fun cloudFile(name: String, content: ByteArray): String = runBlocking {
        // Asks the backend for an upload, then PUTs the bytes to the URL it returns; the returned
        // id is what becomes the document's cloudId.
        val upload = (remote.uploadFile(RemoteDocumentStorage.UploadFileRequest(name)) as Result2.NetworkSuccess).value
        http.newCall(Request.Builder().url(upload.s3.s3Url).put(content.toRequestBody("application/pdf".toMediaType())).build())
            .execute().close()
        upload.id.value
    }

    private fun syncedDocument(name: String, content: ByteArray): Document = runBlocking {
        val token = cloudFile(name, content)
        // refresh pulls the cloud listing into the local database, after which documents emits the
        // new row.
        service.refresh()
        // Waits for a list holding the token; single then fails if that list holds it more than
        // once.
        service.documents.first { documents -> documents.any { it.cloudId?.value == token } }.single { it.cloudId?.value == token }
    }

    @Test
    fun importsAFileAndAGalleryImage() {
        val pdf = temp.newFile("contract.pdf").apply { writeText("%PDF contract") }
        val image = temp.newFile("photo.png").apply { writeBytes(byteArrayOf(9, 8, 7)) }
        // Two sources in one task: a file with its own name and type, and a URI with neither
        // given, which comes out as a PNG document.
        val task = DocumentOperation.Import(listOf(
            DocumentOperation.Import.ImportSource.FileSource(pdf, "Contract", FileType.PDF, Document.Id("c1")),
            DocumentOperation.Import.ImportSource.UriSource(Uri.fromFile(image), Document.Id("p1")),
        ), Document.Location.LOCAL)

        val outcome = run(task) as TaskOutcome.Success

        // Outputs are keyed by the ids the sources asked for.
        assertEquals(setOf(Document.Id("c1"), Document.Id("p1")), outcome.outputs.keys)
        val documents = runBlocking { service.documents.first { it.size == 2 } }.associateBy { it.id.value }
        // The name gains the extension of its type, so Contract becomes Contract.pdf.
        assertEquals("Contract.pdf", documents["c1"]!!.name)
        assertEquals(FileType.Image.PNG, documents["p1"]!!.type)
        assertEquals("%PDF contract", documents["c1"]!!.localPath!!.toFile().readText())
        assertTrue(published.any { it is DocumentChange.Created })
    }

    @Test
    fun syncBringsInCloudFilesAndDownloadsThemWhenOpened() = runBlocking {
        val document = syncedDocument("plan.pdf", "%PDF plan".toByteArray())
        assertEquals(Document.Location.CLOUD, document.location)
        // Synced from the cloud, the document has no local file until it is opened.
        assertNull(document.localPath)

        // Asking for the LOCAL location downloads the file first.
        val opened = service.loadDocument(document.id.value, DocumentLoadingMode(Document.Location.LOCAL))!!

        assertEquals("%PDF plan", opened.localPath!!.toFile().readText())
        // An unknown id gives null rather than an exception.
        assertNull(service.loadDocument("unknown", DocumentLoadingMode()))
    }

    @Test
    fun renamesADocumentAndItsCloudCopy() = runBlocking {
        val document = syncedDocument("draft.pdf", "%PDF draft".toByteArray())

        assertTrue(run(DocumentOperation.Rename(document.id, "final.pdf")) is TaskOutcome.Success)

        // The rename also reaches the backend's copy.
        assertEquals("final.pdf", (remote.getFile(document.cloudId!!.value) as Result2.NetworkSuccess).value.name)
        // single also shows that no second document appeared.
        assertEquals("final.pdf", service.documents.first { docs -> docs.any { it.name == "final.pdf" } }.single().name)
        // Renaming an id with no document fails with DocumentNotFound.
        val missing = run(DocumentOperation.Rename(Document.Id("nope"), "x.pdf")) as TaskOutcome.TaskFailure
        assertEquals(TaskResult.TaskErrorKind.DocumentNotFound, missing.error)
    }

    @Test
    fun deletesADocumentAndItsCloudCopy() = runBlocking {
        val document = syncedDocument("old.pdf", "%PDF old".toByteArray())

        assertTrue(run(DocumentOperation.Delete(arrayListOf(document.id))) is TaskOutcome.Success)

        // After the delete, the backend answers a Failure for that file.
        assertTrue(remote.getFile(document.cloudId!!.value) is Result2.Failure)
        assertTrue(service.documents.first { it.isEmpty() }.isEmpty())
        assertTrue(published.any { it == DocumentChange.Deleted(document.id) })
    }

    @Test
    fun savesACloudDocumentToAFileOnTheDevice() {
        val document = syncedDocument("receipt.pdf", "%PDF receipt".toByteArray())
        // The parent folder is created ahead so the save has a place to write.
        val target = File(temp.root, "Download/receipt.pdf").apply { parentFile!!.mkdirs() }

        // The document is cloud-only, so the saved content has to come from the backend.
        val outcome = run(DocumentOperation.SaveToDevice(listOf(document.id), DocumentOperation.SaveToDevice.SaveTarget.FileTarget(Uri.fromFile(target))))

        // A non-success outcome fails with its own text, which shows the error.
        assertEquals(setOf(document.id), (outcome as? TaskOutcome.Success ?: error(outcome.toString())).outputs.keys)
        assertEquals("%PDF receipt", target.readText())
    }

    @Test
    fun sharesDocumentsThroughTheDocumentsProvider() {
        val pdf = temp.newFile("a.pdf").apply { writeText("%PDF a") }
        // This overload imports a single file with a name and location.
        run(DocumentOperation.Import(pdf, "a.pdf", Document.Location.LOCAL))
        val id = runBlocking { service.documents.first { it.isNotEmpty() } }.single().id
        // Share needs a started activity to launch the chooser from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertTrue(run(DocumentOperation.Share(listOf(id), activity)) is TaskOutcome.Success)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", shared.type)
        // The stream is a content URI from the documents provider built from the document id, not
        // a file path.
        @Suppress("DEPRECATION")
        assertEquals(
            Uri.parse("content://com.dalnezo.app.android.storageprovider.documents/document/${id.value}"),
            shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM),
        )
    }

    private fun startSyncWorker() {
        // The factory ignores workerClassName, so every worker is a
        // DocumentStorageContentSyncWorker over this test's database, remote and transfer.
        val cache = CacheService(temp.newFolder("cache"))
        // SynchronousExecutor runs the work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder()
            .setExecutor(SynchronousExecutor())
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    DocumentStorageContentSyncWorker(appContext, workerParameters, cache, database.documentDao(), remote, transfer)
            }).build())
    }

    @Test
    fun savesADeviceDocumentToTheCloud() {
        startSyncWorker()
        val pdf = temp.newFile("memo.pdf").apply { writeText("%PDF memo") }
        // Imported as LOCAL; the task below moves it to the cloud.
        run(DocumentOperation.Import(pdf, "memo.pdf", Document.Location.LOCAL))
        val id = runBlocking { service.documents.first { it.isNotEmpty() } }.single().id

        val task = DocumentOperation.SaveToCloud(DocumentOperation.SaveToCloud.Selection.OnlySelection(listOf(id)))
        assertTrue(run(task) is TaskOutcome.Success)

        val uploaded = runBlocking {
            // The upload goes through the sync worker, so the test waits for SYNCED.
            withTimeout(10_000) { service.documents.first { it.single().syncStatus == Document.SyncState.SYNCED } }
        }.single()
        assertEquals(Document.Location.CLOUD, uploaded.location)
        // 9 is the byte length of "%PDF memo".
        assertEquals(9L, runBlocking { (remote.getFile(uploaded.cloudId!!.value) as Result2.NetworkSuccess).value.size })
    }

    @Test
    fun mergesDocumentsIntoOnePdfInTheCloud() {
        startSyncWorker()
        // PDFs of 2 and 1 pages, imported in that order; ids keeps the order two, one.
        val ids = listOf("two" to 2, "one" to 1).map { (name, pages) ->
            val pdf = temp.newFile("$name.pdf")
            PDDocument().use { doc -> repeat(pages) { doc.addPage(PDPage()) }; doc.save(pdf) }
            run(DocumentOperation.Import(pdf, "$name.pdf", Document.Location.LOCAL))
            runBlocking { service.documents.first { docs -> docs.any { it.name == "$name.pdf" } } }.single { it.name == "$name.pdf" }.id
        }

        // Merge takes the ids in list order, with a fresh operation id.
        val outcome = run(DocumentOperation.Merge(ArrayList(ids), DocumentOperation.OperationId.randomId())) as TaskOutcome.Success

        // Both inputs map to the same single merged document.
        val merged = outcome.outputs.getValue(ids[0]).single()
        assertEquals(setOf(merged), outcome.outputs.getValue(ids[1]))
        // Waits for the merged document to reach SYNCED before loading it.
        runBlocking { withTimeout(10_000) { service.documents.first { docs -> docs.any { it.id == merged && it.syncStatus == Document.SyncState.SYNCED } } } }
        val file = runBlocking { service.loadDocument(merged.value, DocumentLoadingMode(Document.Location.LOCAL)) }!!.localPath!!.toFile()
        // 2 + 1 pages gives 3 pages in the merged file.
        assertEquals(3, Loader.loadPDF(file).use { it.numberOfPages })

        // A merge naming a missing id fails with DocumentNotFound.
        val missing = run(DocumentOperation.Merge(arrayListOf(Document.Id("nope")), DocumentOperation.OperationId.randomId()))
        assertEquals(TaskResult.TaskErrorKind.DocumentNotFound, (missing as TaskOutcome.TaskFailure).error)
    }
}
