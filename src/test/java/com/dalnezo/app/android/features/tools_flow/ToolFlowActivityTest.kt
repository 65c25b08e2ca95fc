/*
 * Checks which screen, started activity or document operation the tool flow activity chooses for
 * each way it is opened: a share, an open-with, a published shortcut, the home screen's contract
 * for documents or for a tool, and the camera scan round trip. Each open builds the activity and
 * swaps its services for in-memory implementations defined here, before setup runs. It also
 * records every screen the Circuit presenter factory is asked for, so the last recorded screen is
 * the one the flow shows. The fields below hold those services' state: access decides tool access,
 * launchers maps tool classes to external launchers, and executed and reportedShortcuts collect
 * what the flow asked for.
 */
package com.dalnezo.app.android.features.tools_flow

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.GalleRoInitialization
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.payment.paywall.PaywallScreen
import com.dalnezo.app.android.payment.paywall.PaywallType
import com.dalnezo.app.android.scanner.ScannerActivity
import com.dalnezo.app.android.scanner.scan_preview.ScanPreviewActivity
import com.slack.circuit.foundation.Circuit
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.presenter.presenterOf
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.ui
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AccountService
import unnamed.CameraScanContract
import unnamed.DirectShareTargetProvider
import unnamed.Document
import unnamed.DocumentChange
import unnamed.DocumentLoadingMode
import unnamed.DocumentOperation
import unnamed.DocumentsService
import unnamed.EditorFlowContract
import unnamed.FileType
import unnamed.ScanPageStore
import unnamed.ToolAccess
import unnamed.ToolCatalog
import unnamed.ToolEventTracker
import unnamed.ToolLauncherMap
import unnamed.ToolProcessingScreen
import unnamed.ToolSelector

/** The tool flow opened by a share, an open-with, a shortcut and the home screen's request: the screen it shows. */
@RunWith(RobolectricTestRunner::class)
class ToolFlowActivityTest {
    // Composes and recomposes the flow on the rule's own recomposer and clock: the main thread's shared Compose dispatcher
    // (AndroidUiDispatcher.Main) stays dead for the JVM once an earlier test's late state write left it a post that
    // Robolectric's end-of-test looper reset dropped.
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Every screen the flow navigated to, in order. The list is never cleared, so within one test
     * a later open that shows no screen returns an earlier screen.
     */
    private val shown = mutableListOf<Screen>()
    private val reportedShortcuts = mutableListOf<ToolCatalog.Tool>()
    /**
     * What checkAccess answers for every tool; tests change it between opens.
     */
    private var access: ToolAccess = ToolAccess.Free
    /**
     * Two stored PDFs whose ids equal their names; they are the only documents loadDocument can
     * find.
     */
    private val stored = listOf("report.pdf", "notes.pdf").map { name ->
        Document(Document.Id(name), null, name, FileType.PDF, 3, Instant.fromEpochMilliseconds(0), null,
            Document.SyncState.PENDING, Document.Location.LOCAL, File(name).toPath())
    }
    private val executed = mutableListOf<DocumentOperation>()
    /**
     * Read when open sets up the activity, so it must be assigned before the open it applies to.
     */
    private var launchers: ToolLauncherMap = emptyMap()
    private lateinit var flow: ToolFlowActivity

    /**
     * Fields assigned between build and setup are in place before the activity's onCreate runs.
     * The presenter factory records each screen and returns an empty state, and the UI draws
     * nothing.
     */
    private fun open(intent: Intent): Screen? {
        val controller = Robolectric.buildActivity(ToolFlowActivity::class.java, intent)
        flow = controller.get()
        controller.get().apply {
            injected = true
            circuit = Circuit.Builder()
                .addPresenterFactory { screen, _, _ -> shown += screen; presenterOf { object : CircuitUiState {} } }
                .addUiFactory { _, _ -> ui<CircuitUiState> { _, _ -> } }
                .build()
            eventTracker = object : ToolEventTracker {}
            accountService = object : AccountService { override val currentUser: StateFlow<Any?> = MutableStateFlow(null) }
            documentsService = object : DocumentsService {
                override val documents: StateFlow<List<Document>> = MutableStateFlow(stored)
                override val changes = MutableSharedFlow<DocumentChange>()
                override val events = MutableSharedFlow<Any>()
                override fun <Task : DocumentOperation> execute(task: Task) { executed += task }
                // Returns null for an id that is not stored, which is the case the
                // deleted-document check relies on.
                override suspend fun loadDocument(documentId: String, options: DocumentLoadingMode) = stored.find { it.id.value == documentId }
                override suspend fun removeDocument(documentId: String) = Unit
                override suspend fun refresh() = Unit
            }
            limitationsService = object : ToolSelector {
                override val remainingTasks = MutableStateFlow(0)
                override val maxTasks = 0
                // Reads access on each call, so a change between opens takes effect.
                override fun checkAccess(tool: ToolCatalog.Tool) = access
            }
            directShareTargetProvider = object : DirectShareTargetProvider {
                override fun reportDirectShareTargetUsage(tool: ToolCatalog.Tool) { reportedShortcuts += tool }
            }
            externalToolLaunchers = launchers
        }
        controller.setup()
        // Lets composition settle, so the presenter factory has been asked for the first screen
        // before it is read.
        compose.waitForIdle()
        return shown.lastOrNull()
    }

    /**
     * Throws an IllegalStateException after 10 seconds of wall time. Each round drains the main
     * looper and sleeps 10 ms, so background work can finish.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private val pdf = Uri.parse("content://files/report.pdf")

    @Test
    fun aSharedFileIsImported() {
        val intent = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, pdf)
        // A PDF sent with ACTION_SEND is imported as a new document from that one uri.
        assertEquals(ToolProcessingScreen(ToolCatalog.Create.FromFiles, ToolProcessingScreen.ToolInput.Uri(listOf(pdf))), open(intent))
    }

    @Test
    fun aFileOpenedWithTheAppIsViewedInTheEditor() {
        // Only View has a launcher here, so the flow hands the uri to the editor's contract and
        // starts it for a result.
        launchers = mapOf(ToolCatalog.Open.View::class.java to ToolLauncher(EditorFlowContract(EditorActivity::class, ToolLaunch.Result::class)))
        open(Intent(Intent.ACTION_VIEW).setDataAndType(pdf, "application/pdf"))
        // The started intent's tool input holds the View tool and the opened uri unchanged.
        assertEquals(ToolFlowContract.ToolFlowLaunchInput.ForUri(ToolCatalog.Open.View, pdf), shadowOf(flow).nextStartedActivityForResult.intent.toolInput)
    }

    @Test
    fun aShortcutPublishedAtTheAppsStartStartsItsToolAndIsReported() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
        // The app's start publishes six dynamic shortcuts, each with its tool's key as its id.
        assertEquals(6, shortcuts.size)
        val compress = shortcuts.first { it.id == ToolCatalog.Compress.Basic.key }
        assertEquals(ToolProcessingScreen(ToolCatalog.Compress.Basic, null), open(compress.intent))
        // Opening through a shortcut reports its tool as used, exactly once.
        assertEquals(listOf<ToolCatalog.Tool>(ToolCatalog.Compress.Basic), reportedShortcuts)
    }

    @Test
    fun documentsPickedOnTheHomeScreenGoToTheirTool() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val picked = listOf(stored[1].id)
        val compress = ToolFlowActivity.contract.createIntent(context, ToolFlowInput.ForDocuments(picked, ToolCatalog.Compress.Basic))
        // The id is resolved through loadDocument, so the screen gets the stored Document rather
        // than the id.
        assertEquals(ToolProcessingScreen(ToolCatalog.Compress.Basic, ToolProcessingScreen.ToolInput.Documents(listOf(stored[1]))), open(compress))

        open(ToolFlowActivity.contract.createIntent(context, ToolFlowInput.ForDocuments(picked, ToolCatalog.Share)))
        // Share shows no screen; it runs as a DocumentOperation carrying the picked ids.
        assertEquals(picked, (executed.single() as DocumentOperation.Share).documents)

        // a document deleted meanwhile: the flow ends
        open(ToolFlowActivity.contract.createIntent(context, ToolFlowInput.ForDocuments(listOf(Document.Id("gone.pdf")), ToolCatalog.Rename)))
        // loadDocument returns null for this id, so the flow finishes instead of showing Rename.
        assertTrue(flow.isFinishing)
    }

    @Test
    fun aToolRequestedByTheHomeScreenStartsOrGoesToThePaywall() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val request = ToolFlowActivity.contract.createIntent(context, ToolFlowInput.ForTool(ToolCatalog.Organize.Merge, null))
        assertEquals(ToolProcessingScreen(ToolCatalog.Organize.Merge, null), open(request))

        access = ToolAccess.Restricted.ProOnly
        // A pro-only tool goes to the paywall that names it.
        assertEquals(PaywallScreen(PaywallType.ProFeatureLimitation(ToolCatalog.Organize.Merge)), open(request))

        // A limited tool runs while free tasks are left; with none left the paywall says so.
        access = ToolAccess.Restricted.Limited(1)
        assertEquals(ToolProcessingScreen(ToolCatalog.Organize.Merge, null), open(request))
        access = ToolAccess.Restricted.Limited(0)
        // Limited(0) means no free tasks are left, so the flow shows the out-of-free-tasks
        // paywall.
        assertEquals(PaywallScreen(PaywallType.OutOfFreeTasks(ToolCatalog.Organize.Merge)), open(request))
    }

    @Test
    fun theCameraScanToolStartsTheScannerAndTheSavedScanComesBackAsADocument() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        GalleRoInitialization().create(app)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // The scanner is set up as the app would have it: GalleRoInitialization run, camera
        // permission granted, and one 40 by 60 page already in the ScanPageStore for it to hand
        // on.
        ScanPageStore(app).add(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888))
        val camera = CameraScanContract(ScannerActivity::class, ToolLaunch.Result::class)
        launchers = mapOf(ToolCatalog.Create.FromScan::class.java to ToolLauncher(camera))
        open(ToolFlowActivity.contract.createIntent(app, ToolFlowInput.ForTool(ToolCatalog.Create.FromScan, null)))

        // The scanner hands its page to the preview, which saves the scan and answers the tool flow.
        val scan = shadowOf(flow).nextStartedActivityForResult.intent
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, scan).setup().get()
        scanner.binding.result.performClick()
        val toPreview = shadowOf(scanner).nextStartedActivity
        // The scanner forwards its result, so the preview's answer goes back to the flow and not
        // to the scanner.
        assertNotEquals(0, toPreview.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        val preview = Robolectric.buildActivity(ScanPreviewActivity::class.java, toPreview).setup().get()
        preview.findViewById<android.widget.EditText>(R.id.et_file_name)!!.setText("Scan")
        // Waits for the stored page to reach the preview's adapter before saving.
        waitFor { preview.pageAdapter.itemCount == 1 }
        preview.findViewById<android.view.View>(R.id.btn_save)!!.performClick()
        waitFor { preview.isFinishing }

        // These activities were built separately, so the preview's result code and intent are
        // handed to the flow by hand, as the answer to the scan request.
        shadowOf(flow).receiveResult(scan, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        compose.waitForIdle()
        // The file name typed in the preview becomes Scan.pdf under the app's documents folder,
        // which the flow then imports like a shared file.
        val pdf = Uri.fromFile(File(File(app.filesDir, "documents"), "Scan.pdf"))
        assertEquals(ToolProcessingScreen(ToolCatalog.Create.FromFiles, ToolProcessingScreen.ToolInput.Uri(listOf(pdf))), shown.last())
    }
}
