package unnamed

// Shared callback whose behaviour is chosen by kind.
class SwitchedCallback(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * The meaning of first and second depends on kind; obj is read only in the last branch.
     */
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                // The callback runs only while the sheet is not hidden.
                if (!(first as SheetState).isHidden()) {
                    (second as Function0<*>).invoke()
                }
                return Unit
            }
            1 -> {
                (first as Function1<Any?, Any?>).invoke(second as KeyboardActionEvent)
                return Unit
            }
            else -> {
                val newEmail = obj as EmailValue
                // The form in second is copied with the new email and handed to the callback; the
                // original form object is never changed.
                val form = (second as SignUpForm).copy(newEmail)
                (first as Function1<Any?, Any?>).invoke(form)
                return Unit
            }
        }
    }
}
