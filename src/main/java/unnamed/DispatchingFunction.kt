package unnamed

import kotlin.Unit

/**
 * The branch is chosen by type, and value and kFunction are cast per branch. A mismatched pairing
 * throws ClassCastException when invoked.
 */
class DispatchingFunction(
    val type: Int,
    val value: Any?,
    val kFunction: Any?
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {

        return when (type) {
            0 -> {
                val scope = p1 as EventHandlerDsl.Scope
                (value as EventTarget).handle()
                scope.emit(ScreenEvent.Selected(((kFunction as ListEntry) as ValueEntry).value))
                Unit
            }
            1 -> {
                val event = p1 as InputEvent
                (value as (Any?) -> Any?).invoke(event)
                (kFunction as UnitReceiver).accept(Unit)
                Unit
            }
            2 -> {
                val receiver = p1 as SemanticsReceiver
                receiver.set(SemanticsKeys.floatKey, 1.0f)
                SemanticsSetters.setLabel(receiver, value as String)
                val callback = ActionCallback(kFunction as Function0<*>, 2)
                receiver.set(ActionKeys.primaryAction, LabeledAction(null, callback))
                Unit
            }
            else -> {
                val output = p1 as Output
                val task = OutputTask(3, output, kFunction as OutputValue)
                Formats.write(value as OutputFormat, task)
            }
        }

    }
}
