package unnamed

import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

/** One document that a tool acts on (renaming it), shown over the caller. */
@Parcelize
data class SingleDocumentScreen(val document: Document) : Screen
