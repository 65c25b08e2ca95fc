package unnamed

import kotlinx.collections.immutable.ImmutableList

class RenderingHandler(
	val target: Any,
	val id: Int
) : Function2<Any?, Any?, Unit> {

	override fun invoke(
		p0: Any?,
		p1: Any?
	) {
		// Any non-zero id treats target as a Completed state and forwards the tool selection.
		if (id != 0) {
			val action = p0 as Tools.ToolAction
			val documents = p1 as ImmutableList
			val listener = (target as ToolProcessingScreen.ProcessingState.Completed).onEvent
			listener.invoke(ToolProcessingScreen.ProcessingState.Completed.Event.ToolSelected(action, documents))
		} else {
			val rendering = p0 as AddGalleryImagesScreen
			val eventSink = target as ActivityResultDelegate
			eventSink.input = rendering
			eventSink.deliverResult()
			if (rendering.openGallery) {
				rendering.onGalleryOpened.invoke()
				val input = GetImagesArgs(true)
				// The picker launches only from Dismissed, and state moves to Empty first, so
				// later renders do not relaunch it.
				if (eventSink.state is WorkflowResult.Dismissed) {
					eventSink.state = WorkflowResult.Empty
					eventSink.launcher.launch(input)
				}
			}
		}
	}
}
