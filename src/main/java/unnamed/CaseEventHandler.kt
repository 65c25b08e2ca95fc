package unnamed

import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.slack.circuit.foundation.NavEvent

/**
 * Dispatches on caseIndex; each branch casts target and p1 to its own types, so a mismatched pair
 * throws ClassCastException.
 */
class CaseEventHandler(private val target: Any, private val caseIndex: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val updater = p1 as StateAction.Updater<Any?, Any?, Any?>
                val state = target as SelectionProgressState
                updater.nextState = FinishDillSearchState(state.title, state.pages, state.position)
            }
            1 -> {
                val command = p1 as NavEvent
                (target as DocumentsScreenKey.State).eventSink(DocumentsScreenKey.State.Event.DocumentToolEvent(command))
            }
            2 -> {
                val updater = p1 as StateAction.Updater<Any?, Any?, Any?>
                val state = target as PageListState
                // Unchanged pages finish with an output and no next state; any edit moves to the
                // save state carrying the originals and the edits.
                if (state.originalPages == state.pages) {
                    updater.setOutput(PageFilterOutput(state.position, 0, NoPageChange))
                } else {
                    updater.nextState = FilterSaveState(
                        state.originalPages,
                        state.pages,
                        state.filter,
                        state.changed,
                        state.position
                    )
                }
            }
            3 -> {
                val event = p1 as OptionSheet.ChoiceEvent
                val presenter = target as OptionSheetPresenter
                // Choice 0 queues a save of all pages before navigating back; choice 1 only
                // navigates back; any other ordinal throws.
                when (event.choice.ordinal) {
                    0 -> {
                        presenter.operationSink.send(
                            DocumentOperation.SaveToCloud(DocumentOperation.SaveToCloud.Selection.AllSelection)
                        )
                        presenter.navigator.goTo(presenter.params.returnScreen)
                    }
                    1 -> presenter.navigator.goTo(presenter.params.returnScreen)
                    else -> throw InternalRuntimeException(0)
                }
            }
            4 -> {
                val updater = p1 as StateAction.Updater<Any?, Any?, Any?>
                val state = target as BoundarySwapState
                updater.nextState = MainOrganizeState(state.pages, state.selection)
            }
            5 -> {
                val result = p1 as SnackbarOutcome
                // Only an explicit action press forwards an event; a dismissed snackbar does
                // nothing.
                if (result == SnackbarOutcome.ActionPerformed) {
                    (target as ListScreen.State.Loaded).eventSink(ListScreen.State.Loaded.Event.SnackbarActionClicked)
                }
            }
            else -> {
                val files = p1 as List<SignatureFile>
                val viewModel = target as SignatureListViewModel
                // The list is replaced before the view is notified, so callbacks see the new
                // contents.
                viewModel.signatures.clear()
                viewModel.signatures.addAll(files)
                // Sizes above 2 update the list but notify nothing.
                when (files.size) {
                    0 -> viewModel.view()?.onClear()
                    1 -> {
                        val file = files[0]
                        // A lone SIGNATURE is reported as removed and a lone INITIALS as added,
                        // following the code as written.
                        when (file.type) {
                            SignatureFile.SignatureType.SIGNATURE -> viewModel.view()?.onSignatureRemoved(file)
                            SignatureFile.SignatureType.INITIALS -> viewModel.view()?.onSignatureAdded(file)
                            else -> throw InternalRuntimeException(0)
                        }
                    }
                    2 -> {
                        // Both types must be present; two files of the same type send no callback.
                        val signatureFile = files.find { it.type == SignatureFile.SignatureType.SIGNATURE }
                        if (signatureFile != null) {
                            val initialsFile = files.find { it.type == SignatureFile.SignatureType.INITIALS }
                            if (initialsFile != null) {
                                viewModel.view()?.onSignatureChanged(signatureFile, initialsFile)
                            }
                        }
                    }
                }
            }
        }
    }
}
