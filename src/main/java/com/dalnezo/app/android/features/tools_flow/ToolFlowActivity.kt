package com.dalnezo.app.android.features.tools_flow

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import androidx.activity.SystemBarStyle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.payment.paywall.PaywallScreen
import com.dalnezo.app.android.payment.paywall.PaywallType
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AccountService
import unnamed.ActivityStarter
import unnamed.AppTheme
import unnamed.DirectShareTargetProvider
import unnamed.DocumentListScreen
import unnamed.DocumentOperation
import unnamed.DocumentsService
import unnamed.ExportDestination
import unnamed.ExportFile
import unnamed.ExternalFileTypesInitializer
import unnamed.ExternalToolsInitializer
import unnamed.FileType
import unnamed.HandledToolsInitializer
import unnamed.ToolAccess
import unnamed.ToolSelector
import unnamed.OverlayBackgroundColor
import unnamed.SignInScreen
import unnamed.SingleDocumentScreen
import unnamed.ToolCatalog
import unnamed.ToolCatalog.Tool
import unnamed.ToolEventTracker
import com.slack.circuit.runtime.screen.Screen
import unnamed.ToolFlowNavDisplay
import unnamed.ToolFlowNavigator
import unnamed.ToolLauncherMap
import unnamed.ToolProcessingScreen
import unnamed.readActivityParams
import unnamed.rememberActivityNavigator
import com.slack.circuit.backstack.rememberSaveableBackStack
import com.slack.circuit.foundation.rememberCircuitNavigator
import unnamed.rememberToolFlowNavigator
import unnamed.showOverlay

class ToolFlowActivity : ToolFlowActivityBase() {

    @Inject
    lateinit var eventTracker: ToolEventTracker

    @Inject
    lateinit var accountService: AccountService

    @Inject
    lateinit var documentsService: DocumentsService

    @Inject
    lateinit var limitationsService: ToolSelector

    @Inject
    lateinit var directShareTargetProvider: DirectShareTargetProvider

    @Inject
    lateinit var externalToolLaunchers: ToolLauncherMap

    // Tools that are started through an external tool launcher
    private val externalTools: Set<Tool> by lazy(ExternalToolsInitializer(9))

    // Tools without their own screen that must have an external tool launcher
    private val handledTools: Set<Tool> by lazy(HandledToolsInitializer(6))

    // File types the external tools can open; others go to the system viewer
    private val externalToolFileTypes: Set<FileType> by lazy(ExternalFileTypesInitializer(7))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Transparent bars in both modes let the content draw behind them edge to edge.
        val systemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        enableEdgeToEdge(
            statusBarStyle = systemBarStyle,
            navigationBarStyle = systemBarStyle
        )

        lifecycleScope.launch {
            // A null request or a null dispatch result means there is nothing to show, so the
            // activity finishes without ever setting content. Work already dispatched, such as
            // sharing or importing, still runs.
            val output = resolveLaunchRequest(intent)?.let { dispatchTool(it) } ?: run {
                finish()
                return@launch
            }

            setContent {
                AppTheme {
                    ToolFlowUi(output)
                }
            }
        }
    }

    companion object : ActivityStarter<ToolFlowActivity, ToolFlowInput>(ToolFlowActivity::class)

    private suspend fun dispatchTool(input: ToolFlowInput): Screen? {
        // Tools over the user's limits go to the paywall first
        val limitation = limitationsService.checkAccess(input.tool)
        if (limitation is ToolAccess.Restricted.ProOnly) {
            return PaywallScreen(PaywallType.ProFeatureLimitation(input.tool))
        }
        if (limitation is ToolAccess.Restricted.Limited && limitation.remaining == 0) {
            return PaywallScreen(PaywallType.OutOfFreeTasks(input.tool))
        }

        return when (input) {
            is ToolFlowInput.ForDocuments -> {
                // Only the first emission of the documents flow is used. Ids that are no longer
                // known are dropped, so the result can be shorter than input.documents.
                val documents = documentsService.documents
                    .map { all -> all.filter { document -> input.documents.any { it == document.id } } }
                    .firstOrNull() ?: emptyList()
                if (documents.isEmpty()) {
                    return null
                }

                val tool = input.tool
                if (tool in externalTools) {
                    // External tools only get the first document, and launchExternalTool uses the
                    // first id as well.
                    val document = documents.first()
                    if (document.type !in externalToolFileTypes) {
                        // Hand the file to any installed viewer
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The document id is turned into a content URI of the app's own document
                        // provider. The read grant lets the receiving viewer open it.
                        val uri = DocumentsContract.buildDocumentUri(
                            "com.dalnezo.app.android.storageprovider.documents",
                            document.id.value
                        )
                        intent.setDataAndType(uri, document.type.mimeType)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // Failures to start the viewer, such as no app handling the MIME type, are
                        // swallowed, and the activity then finishes.
                        runCatching { startActivity(intent) }
                        return null
                    }
                    return launchExternalTool(input)
                }

                when (tool) {
                    is ToolCatalog.Delete -> DocumentListScreen(documents)
                    is ToolCatalog.Rename -> SingleDocumentScreen(documents.first())
                    is ToolCatalog.Share -> {
                        // Sharing and uploading pass the requested documents, not the filtered
                        // list.
                        documentsService.execute(DocumentOperation.Share(input.documents, this))
                        null
                    }
                    is ToolCatalog.SaveToCloud -> {
                        // Uploading needs a signed-in user
                        if (accountService.currentUser.value != null) {
                            documentsService.execute(
                                DocumentOperation.SaveToCloud(DocumentOperation.SaveToCloud.Selection.OnlySelection(input.documents))
                            )
                            null
                        } else {
                            SignInScreen(2)
                        }
                    }
                    is ToolCatalog.SaveToDevice -> {
                        val files = documents.map { ExportFile(it.type.mimeType, it.name) }
                        val key = UUID.randomUUID().toString()
                        // One file is saved as a new document, several go into a chosen folder
                        val destination = suspendCancellableCoroutine<ExportDestination?> { continuation ->
                            val registry = activityResultRegistry
                            // With no files, the coroutine resumes with an
                            // IllegalArgumentException that propagates out of dispatchTool. With
                            // one file, the user picks a file to create, named after the document.
                            // With several, the user picks a directory.
                            when (files.size) {
                                0 -> continuation.resumeWith(
                                    Result.failure(IllegalArgumentException("No files to export"))
                                )
                                1 -> {
                                    val launcher = registry.register(
                                        key,
                                        ActivityResultContracts.CreateDocument(files.first().mimeType)
                                    ) { uri ->
                                        continuation.resume(uri?.let { ExportDestination.File(it) })
                                    }
                                    launcher.launch(files.first().name)
                                    continuation.invokeOnCancellation { launcher.unregister() }
                                }
                                else -> {
                                    val launcher = registry.register(
                                        key,
                                        ActivityResultContracts.OpenDocumentTree()
                                    ) { uri ->
                                        continuation.resume(uri?.let { ExportDestination.Directory(it) })
                                    }
                                    launcher.launch(null)
                                    continuation.invokeOnCancellation { launcher.unregister() }
                                }
                            }
                        }
                        when (destination) {
                            is ExportDestination.File -> documentsService.execute(
                                DocumentOperation.SaveToDevice(
                                    input.documents,
                                    DocumentOperation.SaveToDevice.SaveTarget.FileTarget(destination.uri)
                                )
                            )
                            is ExportDestination.Directory -> documentsService.execute(
                                DocumentOperation.SaveToDevice(
                                    input.documents,
                                    DocumentOperation.SaveToDevice.SaveTarget.DirectoryTarget(destination.uri)
                                )
                            )
                            // A null destination means the picker was cancelled, so nothing is
                            // exported.
                            null -> Unit
                        }
                        null
                    }
                    else -> ToolProcessingScreen(tool, ToolProcessingScreen.ToolInput.Documents(documents))
                }
            }

            is ToolFlowInput.ForTool -> {
                val tool = input.tool
                if (tool == ToolCatalog.Create.FromFiles) {
                    val service = documentsService
                    // Without a target tool, the picker accepts every known file type. The set
                    // removes duplicate MIME types shared by several file types.
                    val mimeTypes = (input.parentTool?.fileTypes ?: FileType.allTypes)
                        .map { it.mimeType }
                        .toSet()
                    val key = UUID.randomUUID().toString()
                    val uris = suspendCancellableCoroutine<List<Uri>> { continuation ->
                        val launcher = activityResultRegistry.register(
                            key,
                            ActivityResultContracts.OpenMultipleDocuments()
                        ) { continuation.resume(it) }
                        launcher.launch(mimeTypes.toTypedArray())
                        continuation.invokeOnCancellation { launcher.unregister() }
                    }
                    // The import is dispatched even when the user picks nothing, in which case the
                    // source list is empty.
                    service.execute(DocumentOperation.Import(uris.map { DocumentOperation.Import.ImportSource.UriSource(it) }))
                    return null
                }
                // Tools that run in the flow, and the external tools that need a document picked
                // first, get their own screen. The others are in handledTools.
                if (tool !in handledTools) {
                    return ToolProcessingScreen(tool, null)
                }
                check(tool in handledTools) { "No handler for tool: $tool" }
                return launchExternalTool(input)
            }

            is ToolFlowInput.ForUris -> {
                // ForUris input to an external tool only passes the first URI.
                if (input.tool in externalTools) {
                    return launchExternalTool(input)
                }
                ToolProcessingScreen(input.tool, ToolProcessingScreen.ToolInput.Uri(input.uris))
            }
        }
    }

    private suspend fun launchExternalTool(input: ToolFlowInput): Screen? {
        // Launchers are looked up by the tool's runtime class, not by the tool instance. If a tool
        // has no registered launcher, nothing is launched and null ends the activity.
        val launcher = externalToolLaunchers[input.tool::class.java]
            ?: return null

        val launcherInput = when (input) {
            is ToolFlowInput.ForDocuments ->
                ToolFlowContract.ToolFlowLaunchInput.ForDocument(input.tool, input.documents.first())
            is ToolFlowInput.ForTool -> ToolFlowContract.ToolFlowLaunchInput.ForTool(input.tool)
            is ToolFlowInput.ForUris -> ToolFlowContract.ToolFlowLaunchInput.ForUri(input.tool, input.uris.first())
        }
        val key = UUID.randomUUID().toString()
        // Each launch registers under a fresh random key so that nested or repeated launches never
        // collide in the activity result registry. If the coroutine is cancelled, the registration
        // is removed.
        val result = suspendCancellableCoroutine<ToolLaunch.Result> { continuation ->
            val activityLauncher = activityResultRegistry.register(key, launcher) { continuation.resume(it) }
            activityLauncher.launch(launcherInput)
            continuation.invokeOnCancellation { activityLauncher.unregister() }
        }

        // The external tool may hand over a follow-up request
        if (result !is ToolFlowContract.ToolFlowOutput.ContinueWith) {
            return null
        }
        // Recurses with the follow-up request, which runs the paywall check again. A chain of
        // Continue results can open several external tools one after another.
        return dispatchTool(result.toolFlowInput)
    }

    @Suppress("DEPRECATION")
    private fun extractSharedUris(intent: Intent): List<Uri> {
        return when (intent.action) {
            Intent.ACTION_SEND -> {
                // Single shares read EXTRA_STREAM first and fall back to the first clip item. A
                // missing stream gives an empty list.
                val streamUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                    ?: intent.clipData?.getItemAt(0)?.uri
                streamUri?.let { listOf(it) } ?: emptyList()
            }
            Intent.ACTION_SEND_MULTIPLE -> {
                val streamUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                // An empty EXTRA_STREAM list is treated like a missing one, so clip data is tried
                // next. Clip items without a URI are skipped.
                if (streamUris != null && streamUris.isNotEmpty()) {
                    streamUris
                } else {
                    intent.clipData?.let { clipData ->
                        (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }
                    } ?: emptyList()
                }
            }
            Intent.ACTION_VIEW -> {
                intent.data?.let { listOf(it) } ?: emptyList()
            }
            else -> emptyList()
        }
    }

    private fun resolveLaunchRequest(intent: Intent): ToolFlowInput? {
        // Begin with specific direct share match
        intent.getStringExtra(Intent.EXTRA_SHORTCUT_ID)
            ?.let { shortcutId ->
                val shortcutTool = ToolCatalog.allTools
                    .find { it.key == shortcutId }

                if (shortcutTool != null) {
                    directShareTargetProvider.reportDirectShareTargetUsage(tool = shortcutTool)

                    val fileUris = extractSharedUris(intent)
                    // With no shared files, the shortcut tool starts on its own instead of with
                    // URIs.
                    return if (fileUris.isEmpty()) ToolFlowInput.ForTool(shortcutTool, null)
                    else ToolFlowInput.ForUris(fileUris, shortcutTool)
                }
            }

        // Otherwise resolve the tool from the intent action
        return when (intent.action) {
            Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> {
                val fileUris = extractSharedUris(intent)
                // Shares always go through the import tool. An empty share opens the file picker
                // instead.
                if (fileUris.isEmpty()) ToolFlowInput.ForTool(ToolCatalog.Create.FromFiles, null)
                else ToolFlowInput.ForUris(fileUris, ToolCatalog.Create.FromFiles)
            }
            Intent.ACTION_VIEW -> {
                val fileUris = extractSharedUris(intent)
                // A view intent without data still yields a ForUris input, but with an empty URI
                // list.
                ToolFlowInput.ForUris(fileUris, ToolCatalog.Open.View)
            }
            "com.dalnezo.app.android.features.tools_flow.action.SCAN" ->
                ToolFlowInput.ForTool(ToolCatalog.Create.FromScan, null)
            else -> readActivityParams<ToolFlowInput>(intent)
        }
    }

    @Composable
    private fun ToolFlowUi(
        screen: Screen,
        modifier: Modifier = Modifier,
    ) {
        // Shows a screen over a full-size backdrop and calls onDismiss once it is done
        @Composable
        fun showAsOverlay(screen: Screen, onDismiss: () -> Unit) {
            Box(Modifier.background(OverlayBackgroundColor, RectangleShape).fillMaxSize()) {
                // An empty key list makes the effect run once while the box stays composed.
                // onDismiss runs only after showOverlay returns.
                LaunchedEffect(*emptyArray<Any>()) {
                    showOverlay(screen)
                    onDismiss()
                }
            }
        }

        // Document list and single-document screens are shown only as an overlay that closes the
        // activity. Every other screen gets a back stack and navigation.
        if (screen !is DocumentListScreen && screen !is SingleDocumentScreen) {
            val overlayScreen = rememberSaveable { mutableStateOf<Screen?>(null) }
            val backStack = rememberSaveableBackStack(screen)
            // An empty back stack finishes the activity.
            val backStackNavigator = rememberCircuitNavigator(backStack, { finish() })
            val navigator = rememberToolFlowNavigator(
                rememberActivityNavigator(backStackNavigator, this),
                this
            )

            // Slide the flow in once it is first shown
            val visible = rememberSaveable { mutableStateOf(false) }
            // visible starts false and becomes true after the first composition, so the slide-in
            // animation plays. Because the value is saveable, it does not replay after recreation.
            LaunchedEffect(Unit) {
                visible.value = true
            }
            AnimatedVisibility(
                visible = visible.value,
                modifier = Modifier.fillMaxSize(),
                enter = slideInVertically(animationSpec = tween(150)) { it },
                exit = slideOutVertically(animationSpec = tween(150)) { it },
            ) {
                ToolFlowNavDisplay(navigator, backStack, this@ToolFlowActivity)
            }

            overlayScreen.value?.let { overlay ->
                showAsOverlay(overlay) { overlayScreen.value = null }
            }
            // Overlays requested by the navigator are held in saveable state and cleared when they
            // are dismissed, so only one overlay shows at a time.
            ObserveOverlays(navigator) { overlayScreen.value = it }

            // Leaving the first screen closes the flow
            BackHandler(enabled = backStack.size == 1) {
                finish()
            }
        } else {
            showAsOverlay(screen) { finish() }
        }
    }

    @Composable
    private fun ObserveOverlays(
        navigator: ToolFlowNavigator,
        onShowOverlay: (Screen) -> Unit,
    ) {
        // The listener is set once and removed on dispose, so the navigator holds no callback
        // after the UI leaves composition.
        DisposableEffect(Unit) {
            navigator.setOverlayListener(onShowOverlay)
            onDispose {
                navigator.setOverlayListener(null)
            }
        }
    }
}
