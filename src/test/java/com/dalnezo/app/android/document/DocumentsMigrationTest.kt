/*
 * Robolectric tests of the start-up move of documents that an older database kept on the device.
 * Each test starts a fresh backend and writes its URL into the app's settings. It then plants
 * older-layout rows with raw SQL, plus the files they point to under the documents folder. Only
 * after that does it start the app's providers, since the move runs at start and would miss rows
 * added later. The first test checks that a migrated document shows up pending upload and that
 * every older row is removed. The second checks that a row whose file is missing stays behind.
 */
package com.dalnezo.app.android.document

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppComponent2
import unnamed.Document

@RunWith(RobolectricTestRunner::class)
class DocumentsMigrationTest {
    private val app: App get() = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so every test gets its own backend rooted in a
     * new temp directory under target; mkdirs makes sure that parent exists, because
     * createTempDirectory needs it.
     */
    private val backend = Backend(Files.createTempDirectory(File("target").apply { mkdirs() }.toPath(), "migration").toFile())

    @After
    fun tearDown() = backend.stop()

    @Test
    fun anOlderDatabasesLocalDocumentMovesIntoTheDocumentsStorageAtStart() = runBlocking {
        backend.start()
        // commit writes synchronously, so the base URL, with its trailing slash, is stored before
        // the providers start.
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        val component = app.generatedComponent() as AppComponent2
        // A document as an older version of the app left it: a row of its database and a file in its documents folder.
        File(app.filesDir, "documents/old-1").apply { parentFile!!.mkdirs() }.writeText("%PDF old")
        // The raw SQL goes through the open helper rather than the DAO. It gives the row the
        // relative localPath old-1, matching the file written above, and size 8, which is the
        // length of "%PDF old".
        component.documentDatabaseProvider.get().openHelper.writableDatabase.execSQL(
            "INSERT INTO smallpdf_document (name, documentType, status, localPath, size, createdAt, syncStatus, scanned, autoUpload, localUpdateTime, remoteUpdateTime) " +
                "VALUES (?, ?, 'CREATED', ?, 8, 0, 'LOCAL', 0, 0, 0, 0)",
            arrayOf("old.pdf", "application/pdf", "old-1"),
        )

        // The migration runs here, so the row and file above must exist first.
        AppHost.startProviders()

        // The document is imported for the cloud (its upload waits for the sync worker), and the older database's row is gone.
        val document = withTimeout(20_000) {
            component.documentsServiceProvider.get().documents.first { documents -> documents.any { it.name == "old.pdf" } }
        }.single { it.name == "old.pdf" }
        // PENDING, not SYNCED, because the upload is left to the sync worker.
        assertEquals(Document.SyncState.PENDING, document.syncStatus)
        // Polls the older table every 50 ms until it is empty; withTimeout throws after 20
        // seconds, failing the test.
        withTimeout(20_000) { while (component.dao().getAllEntities().isNotEmpty()) delay(50) }
    }

    @Test
    fun aLocalDocumentThatFailsToMigrateKeepsItsRow() = runBlocking {
        backend.start()
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        val component = app.generatedComponent() as AppComponent2
        // Two older rows: one with its file, one whose file isn't there now, so its move fails.
        File(app.filesDir, "documents/old-1").apply { parentFile!!.mkdirs() }.writeText("%PDF old")
        // Only old-1 has a file on disk, so later.pdf points at a path that doesn't exist.
        for ((name, path) in listOf("old.pdf" to "old-1", "later.pdf" to "old-2")) {
            component.documentDatabaseProvider.get().openHelper.writableDatabase.execSQL(
                "INSERT INTO smallpdf_document (name, documentType, status, localPath, size, createdAt, syncStatus, scanned, autoUpload, localUpdateTime, remoteUpdateTime) " +
                    "VALUES (?, ?, 'CREATED', ?, 8, 0, 'LOCAL', 0, 0, 0, 0)",
                arrayOf(name, "application/pdf", path),
            )
        }

        AppHost.startProviders()

        // old.pdf leaving the table means its move succeeded.
        withTimeout(20_000) { while (component.dao().getAllEntities().any { it.name == "old.pdf" }) delay(50) }
        // The extra half second gives the failed move time to remove its row too, if it wrongly
        // did, before the check.
        delay(500)
        // Exactly one row is left, and it is the one whose file was missing.
        assertEquals(listOf("later.pdf"), component.dao().getAllEntities().map { it.name })
    }
}
