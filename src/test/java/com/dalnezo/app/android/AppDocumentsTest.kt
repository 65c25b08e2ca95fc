/*
 * Checks that a document imported through the app's documents service can be read back through the
 * documents content provider. The test writes a small PDF-like file and imports it. It waits for
 * the service's documents flow to list it, then reads the bytes through the content resolver under
 * that document's id.
 */
package com.dalnezo.app.android

import android.content.pm.PackageManager
import android.provider.DocumentsContract
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.core.domain.documents.DocumentsContentProvider
import dagger.hilt.EntryPoints
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppComponent2
import unnamed.Document
import unnamed.DocumentOperation

@RunWith(RobolectricTestRunner::class)
class AppDocumentsTest {
    @Test
    fun theAppsDocumentsServiceImportsAFileThatTheDocumentsProviderServes() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The documents provider as the manifest declares it (WorkManager's initializer is left alone: it is once per process).
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!
            .single { it.name == DocumentsContentProvider::class.java.name }
        // Creating the provider with the manifest's ProviderInfo registers it under the declared
        // authority, which the document URI below depends on.
        Robolectric.buildContentProvider(DocumentsContentProvider::class.java).create(info)
        val service = EntryPoints.get(app, AppComponent2::class.java).documentsServiceProvider.get()
        // This text is what the final assertion expects to read back.
        val pdf = File(app.cacheDir, "offer.pdf").apply { writeText("%PDF offer") }

        service.execute(DocumentOperation.Import(pdf, "offer.pdf", Document.Location.LOCAL))
        // first suspends until the flow emits a non-empty list, failing after 10 s. single then
        // fails if the import produced more than one document.
        val document = withTimeout(10_000) { service.documents.first { it.isNotEmpty() } }.single()

        val uri = DocumentsContract.buildDocumentUri(DocumentsContentProvider.AUTHORITY, document.id.value)
        // The read goes through the provider, so it checks that the provider serves the imported
        // bytes for the document's id.
        assertEquals("%PDF offer", app.contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() })
    }
}
