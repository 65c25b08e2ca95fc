/*
 * Presents one document's details. It watches the documents service for that document, closes the
 * screen once the document is gone, and sends a tapped tool to the tool flow. The factory lets
 * Circuit build this presenter only for FileDetailsScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.presenter.Presenter

class FileDetailsPresenter(
    val navigator: Navigator,
    val screen: FileDetailsScreen,
    val documentsService: DocumentsService,
) : Presenter<FileDetailsScreen.State> {

    interface Factory {
        fun create(navigator: Navigator, screen: FileDetailsScreen): FileDetailsPresenter
    }

    @Composable
    override fun present(): FileDetailsScreen.State {
        // The document as the service has it now, so a rename shows; once it is gone (deleted) the
        // screen closes.
        val document = documentsService.documents.collectAsState().value.find { it.id == screen.document.id }
        // Keyed on whether the document is missing, so the effect runs again only when that
        // changes, and pops once the document is gone.
        LaunchedEffect(document == null) {
            if (document == null) navigator.pop()
        }
        // While the document is missing, the screen's own copy fills the state. The tool list is
        // copied from ToolCatalog.lazyToolSetB on each recomposition.
        return FileDetailsScreen.State(document ?: screen.document, ToolCatalog.lazyToolSetB.value.toList()) { event ->
            when (event) {
                // As on the tools page: the tool flow runs the tool, here on this document.
                is FileDetailsScreen.Event.ToolClicked ->
                    navigator.goTo(ToolFlowScreen(ToolFlowInput.ForDocuments(listOf(screen.document.id), event.tool)))
            }
        }
    }
}

/**
 * Returns a presenter only for FileDetailsScreen, and null lets Circuit ask the next factory.
 */
class FileDetailsPresenterFactory(private val factory: FileDetailsPresenter.Factory) : Presenter.Factory {
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? = when (screen) {
        is FileDetailsScreen -> factory.create(navigator, screen)
        else -> null
    }
}
