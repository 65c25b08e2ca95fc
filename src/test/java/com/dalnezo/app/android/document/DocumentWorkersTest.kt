/*
 * Runs the older database's upload workers through the app's own worker factory against a local
 * backend. Each test writes a 9-byte file, inserts a document row and an operation-argument row
 * linking the file to the work request's id, and runs the worker built from that same request. The
 * cloud upload must leave a remote token that resolves to a 9-byte file. The Drive upload must
 * write the bytes under filesDir/gdrive and record the Drive id in the "g_drive_documents"
 * preferences under the document's id.
 */
package com.dalnezo.app.android.document

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import backend.Backend
import com.dalnezo.app.android.App
import com.dalnezo.app.android.document.workers.gdrive.UploadGDriveDocumentWorker
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppComponent2
import unnamed.Result2

/** The older database's document workers, made by the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
class DocumentWorkersTest {
    /**
     * These are getters, so each access reads the current application and its component rather
     * than a value captured at construction.
     */
    private val app: App get() = ApplicationProvider.getApplicationContext()
    private val component: AppComponent2 get() = app.generatedComponent() as AppComponent2
    /**
     * Each test instance gets a new backend folder under "target", created if missing.
     */
    private val backend = Backend(Files.createTempDirectory(File("target").apply { mkdirs() }.toPath(), "workers").toFile())

    @Before
    fun setUp() {
        backend.start()
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        // Sets up a test WorkManager for the app before any worker runs.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    @After
    fun tearDown() = backend.stop()

    /** Stores a local document of the older database, with its file, as the argument of [request]; gives its id. */
    private fun oldDocument(request: OneTimeWorkRequest): Long {
        // "%PDF memo" is 4 + 1 + 4 = 9 bytes, the size the row declares and the cloud test checks.
        File(app.filesDir, "documents/memo-1").apply { parentFile!!.mkdirs() }.writeText("%PDF memo")
        val database = component.documentDatabaseProvider.get().openHelper.writableDatabase
        // Inserts row id 1 with raw SQL, bound to the name, MIME type and path relative to
        // filesDir/documents.
        database.execSQL(
            "INSERT INTO smallpdf_document (id, name, documentType, status, localPath, size, createdAt, syncStatus, scanned, autoUpload, localUpdateTime, remoteUpdateTime) " +
                "VALUES (1, ?, ?, 'CREATED', ?, 9, 0, 'LOCAL', 0, 0, 0, 0)",
            arrayOf("memo.pdf", "application/pdf", "memo-1"),
        )
        // Keys the argument by the request's UUID, so the worker started from that request finds
        // document "SMALLPDF:1", which is row 1, as its first argument (order 0).
        database.execSQL("INSERT INTO operation_argument (operationId, documentId, `order`) VALUES (?, ?, 0)", arrayOf(request.id.toString(), "SMALLPDF:1"))
        // Returns the row id hard-coded in the insert above.
        return 1
    }

    /**
     * from(app, request) gives the worker the request's id, which the operation_argument row was
     * keyed by. The get() call blocks until the work finishes.
     */
    private fun run(request: OneTimeWorkRequest): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(app, request).setWorkerFactory(component.workerFactory()).build().startWork().get()

    @Test
    fun uploadsAnOlderDocumentToTheCloud() {
        // The worker class is loaded by name, and asSubclass fails early if it is not a
        // ListenableWorker.
        val request = OneTimeWorkRequest.Builder(Class.forName("com.dalnezo.app.android.document.workers.UploadDocumentWorker").asSubclass(ListenableWorker::class.java)).build()
        val id = oldDocument(request)

        assertEquals(ListenableWorker.Result.success(), run(request))

        // A successful upload leaves a remote token on the row, and the token must resolve on the
        // backend.
        val token = runBlocking { component.dao().findFirstById(id) }!!.remoteToken!!
        val file = runBlocking { component.remoteDocumentStorageProvider.get().getFile(token) } as Result2.NetworkSuccess
        assertEquals(9L, file.value.size)
    }

    @Test
    fun uploadsAnOlderDocumentToGoogleDrive() {
        val request = OneTimeWorkRequest.Builder(UploadGDriveDocumentWorker::class.java).build()
        oldDocument(request)

        assertEquals(ListenableWorker.Result.success(), run(request))

        val uploads = File(app.filesDir, "gdrive").listFiles()!!.toList()
        assertEquals(listOf("%PDF memo"), uploads.map { it.readText() })
        // The document keeps its Drive id, by which a later run knows it is uploaded.
        assertEquals(uploads.single().name, app.getSharedPreferences("g_drive_documents", Context.MODE_PRIVATE).getString("1", null))
    }
}
