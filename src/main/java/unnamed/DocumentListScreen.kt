package unnamed

import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

/** Documents that a tool acts on as a whole (deleting them), shown over the caller. */
@Parcelize
data class DocumentListScreen(val documents: List<Document>) : Screen
