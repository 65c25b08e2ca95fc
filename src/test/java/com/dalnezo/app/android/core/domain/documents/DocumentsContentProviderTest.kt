/*
 * Checks that the documents provider lists stored documents and streams their files through the
 * content resolver. A test Application stands in for the Hilt component. It hands the provider an
 * in-memory Room database and a cache folder, and its document service throws if called. The test
 * stores one local PDF row and registers the provider under its authority with MANAGE_DOCUMENTS
 * permissions. It then queries the "root" children and opens the document's content.
 */
package com.dalnezo.app.android.core.domain.documents

import android.Manifest
import android.app.Application
import android.content.pm.ProviderInfo
import android.provider.DocumentsContract
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentDao
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDatabase
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.CacheService
import unnamed.Document
import unnamed.DocumentsService
import unnamed.FileType
import unnamed.LogDispatcher

/**
 * The custom App replaces the real application, so the provider receives test dependencies without
 * Hilt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DocumentsContentProviderTest.App::class)
class DocumentsContentProviderTest {
    /**
     * Implementing GeneratedComponentManager lets any code that asks the application for its
     * generated component receive the object below, cast to the provider's Dependencies.
     */
    class App : Application(), GeneratedComponentManager<Any> {
        /**
         * The database is lazy and held by the single App instance, so the test's inserts and the
         * provider's reads use the same in-memory database.
         */
        val database by lazy { Room.inMemoryDatabaseBuilder(this, DocumentsDatabase::class.java).build() }

        /**
         * The getters build their values on every access. Each CacheService is new but points at
         * the same cacheDir/documents folder.
         */
        override fun generatedComponent(): Any = object : DocumentsContentProvider.Dependencies, GeneratedComponent {
            override val service: DocumentDao get() = database.documentDao()
            override val analytics: LogDispatcher get() = LogDispatcher.DEFAULT
            override val documentsCache: CacheService get() = CacheService(File(cacheDir, "documents"))
            // The provider must serve files already stored on disk without falling back to the
            // service. Any call here throws and fails the test.
            override fun documentsService(): DocumentsService = error("the documents here have their files")
        }
    }

    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun servesTheStoredDocumentsFilesToOtherApps() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<App>()
        val file = temp.newFile("notes.pdf").apply { writeText("%PDF notes") }
        // Row n1 has the name "notes", type PDF, the file's actual length, a creation time 5 ms
        // after the epoch, the PENDING and LOCAL states, and the temp file's path.
        app.database.documentDao().insert(LocalDocument(LocalDocument.Id("n1"), null, "notes", FileType.PDF, file.length(),
            Instant.fromEpochMilliseconds(5), null, Document.SyncState.PENDING, Document.Location.LOCAL, file.toPath()))
        // The ProviderInfo mirrors a manifest declaration for a documents provider: exported, with
        // URI grants, and guarded by MANAGE_DOCUMENTS for both reads and writes.
        Robolectric.buildContentProvider(DocumentsContentProvider::class.java).create(ProviderInfo().apply {
            authority = DocumentsContentProvider.AUTHORITY
            exported = true
            grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS
            writePermission = Manifest.permission.MANAGE_DOCUMENTS
        })
        val resolver = app.contentResolver

        // "root" is the parent whose children are the stored documents, and there is one child for
        // the one row.
        val children = DocumentsContract.buildChildDocumentsUri(DocumentsContentProvider.AUTHORITY, "root")
        resolver.query(children, null, null, null)!!.use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            // The stored name is "notes", so the listed display name gets ".pdf" from the PDF
            // type.
            assertEquals("notes.pdf", cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME)))
            assertEquals("application/pdf", cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_MIME_TYPE)))
        }
        val uri = DocumentsContract.buildDocumentUri(DocumentsContentProvider.AUTHORITY, "n1")
        // The document URI is keyed by the row id "n1", and opening it streams the stored file's
        // bytes.
        assertEquals("%PDF notes", resolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() })
    }
}
