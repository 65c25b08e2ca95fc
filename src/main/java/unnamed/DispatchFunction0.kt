package unnamed

import unnamed.DocumentProcessing.ProcessingState
import unnamed.DocumentProcessing.ProcessingState.Completed
import unnamed.DocumentProcessing.ProcessingState.Completed.Event.CloseEvent
import unnamed.DocumentProcessing.ProcessingState.Failed
import unnamed.DocumentProcessing.ProcessingState.Failed.Event.CloseFailedEvent
import unnamed.DocumentProcessing.ProcessingState.InProgress
import unnamed.DocumentProcessing.ProcessingState.InProgress.Event.MoveToBackgroundEvent
import unnamed.DocumentProcessing.ProcessingState.ReorderingDocuments
import unnamed.DocumentProcessing.ProcessingState.ReorderingDocuments.Event.ReorderingCanceledEvent
import unnamed.DocumentProcessing.ProcessingState.SelectingDocuments
import unnamed.DocumentProcessing.ProcessingState.SelectingDocuments.Event.SelectingCanceledEvent

/**
 * case picks the body to run on obj; any other value falls through to the processing-state branch.
 */
internal class DispatchFunction0(private val case: Int, private val obj: Any) : () -> Any {
    override operator fun invoke(): Any {
        return when (case) {
            0 -> (obj as SheetState).value()
            // Builds an OPEN polymorphic descriptor with no type parameters, bound to baseClass.
            1 -> with (obj as PolymorphicSerializer) { ContextDescriptor(SerialDescriptors.buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, arrayOf(), DescriptorBuilderLambda(this, 6)), this.baseClass) }
            else -> {
                // Sends each state the event that closes or cancels it; any other state throws.
                when (val processingState = obj as ProcessingState) {
                    is Completed -> processingState.onEvent.invoke(CloseEvent)
                    is Failed -> processingState.onEvent.invoke(CloseFailedEvent)
                    is InProgress -> processingState.onEvent.invoke(MoveToBackgroundEvent)
                    is SelectingDocuments -> processingState.onEvent.invoke(SelectingCanceledEvent)
                    is ReorderingDocuments -> processingState.onEvent.invoke(ReorderingCanceledEvent)
                    else -> throw InternalRuntimeException(0)
                }
                // Unit is returned so the function still yields a value.
                return Unit
            }
        }
    }
}
