package unnamed

import kotlin.Unit

public class MessageDialogState(
    public val title: StringResource,
    public val message: TextResource,
    public val hint: TextResource,
    public val buttons: Map<DialogButtons.DialogButton, *>,
    public val onEvent: (DialogEvent) -> Unit,
) : DialogModel<MessageDialogState> {
    /**
     * Every instance renders through the same shared renderer object.
     */
    override fun renderer(): DialogRenderer<MessageDialogState> = MessageDialogRenderer

    public sealed class DialogEvent {
        public class DismissEvent : DialogEvent()
        /**
         * Output is nullable so buttons that collect no input can report a click without a value.
         */
        public data class ButtonClicked(
            public val button: DialogButtons.DialogButton,
            public val output: String?,
        ) : DialogEvent()
    }
}
