package unnamed

import androidx.compose.runtime.MutableState
import com.dalnezo.app.android.document.db.DocumentDatabase_Impl

class DeferredProvider(private val arg: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 requires a current state; a null state throws from the non-null
                // assertion.
                val this0 = arg as MutableState<*>
                return (this0.value as StateOwner).currentState()!!.payload
            }

            1 -> {
                val this0 = arg as DocumentDatabase_Impl
                return DocumentDaoImpl(this0)
            }

            2 -> {
                val this0 = arg as GalleroFeature
                return GalleroController(this0)
            }

            else -> {
                // Any kind other than 0 to 2 treats arg as a failed processing state and sends the
                // close event.
                val this0 = arg as ProcessingScreen.ProcessingState.Failed
                this0.eventSink(ProcessingScreen.ProcessingState.Failed.FailedEvent.CloseFailedEvent)
                return Unit
            }
        }
    }
}
