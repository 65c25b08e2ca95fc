package unnamed

class SelectedIndexDefault(
	val id: Int
) : Function1<Any?, Any?> {

	override fun invoke(p: Any?): Any? {
		return when (id) {
			0 -> Unit
			1 -> Unit
			// Scales and truncates toward zero: 100 gives 90, 15 gives 13.
			2 -> ((p as Int) * 0.9f).toInt()
			else -> {
				val actionContext = p as WorkflowAction.ActionContext<*, *>
				actionContext.send(Unit)
				Unit
			}
		}
	}
}
