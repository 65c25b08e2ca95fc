package unnamed

import android.content.Context
import com.slack.circuit.foundation.NavEvent

/**
 * One class serves several callbacks; kind picks the branch and fixes how value and p1 are cast.
 */
class MultiplexFunction(val value: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
           0 -> {
               value as HomeScreen.HomeScreenState
               value.onNestedNavEvent.invoke(p1 as NavEvent)
               return Unit
            }
           1 -> {
               p1 as ActionEvent
               val handler = value as ActionHandler
               if (p1 is ActionEvent.First) {
                   handler.invoke(p1)
               } else if (p1 is ActionEvent.Second) {
                   handler.invoke(p1)
               } else if (p1 is ActionEvent.Third) {
                   handler.invoke(p1)
               } else {
                   // Any event other than the four handled kinds throws.
                   if (p1 != ActionEvent.Fourth) {
                       throw InternalRuntimeException(0)
                   }
                   handler.invoke(p1)
               }
               return Unit
            }
            else -> {
                // Every kind other than 0 and 1 builds a tool intent, so value must be a Context.
                return ToolIntentFactory.create(value as Context, p1 as Tool2.ToolAction)
            }

        }
    }
}
