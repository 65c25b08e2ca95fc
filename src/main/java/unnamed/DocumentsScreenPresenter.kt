package unnamed

import androidx.compose.runtime.Composable
import com.slack.circuit.runtime.presenter.Presenter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toPersistentList

class DocumentsScreenPresenter @AssistedInject constructor(
    @Assisted private val navigator: Navigator,
    @Assisted private val screen: DeleteDocumentScreen,
    private val documentsService: DocumentsService,
) : Presenter<DeleteDocumentScreen.DeleteDocumentState> {


    /**
     * Navigator and screen come in per call through create; documentsService comes from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            navigator: Navigator,
            screen: DeleteDocumentScreen
        ): DocumentsScreenPresenter
    }

    @Composable
    override fun present(): DeleteDocumentScreen.DeleteDocumentState {
        // The screen's documents are turned into an immutable list on every composition.
        val documents = screen.documents.toPersistentList()
        // eventSink points at handleEvent, so every event the UI sends goes through it.
        return DeleteDocumentScreen.DeleteDocumentState(
            documents = documents,
            eventSink = ::handleEvent
        )
    }

    private fun handleEvent(event: DeleteDocumentScreen.DeleteDocumentEvent) {
        // A confirmed delete runs as a task of the documents service; either way the screen closes.
        if (event == DeleteDocumentScreen.DeleteDocumentEvent.Confirm) {
            documentsService.execute(DocumentOperation.Delete(ArrayList(screen.documents.map { it.id })))
        }
        navigator.pop()
    }


}
