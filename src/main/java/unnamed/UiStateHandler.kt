package unnamed

class UiStateHandler(
    private val variant: Int
) : Function1<Any?, Any?> {

    /**
     * Variant 0 maps the billing result. Variant 1 only casts its argument.
     */
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> AccountUtils.mapBillingResult((p1 as ProductDetailsResult).billingResult)

            1 -> {
                p1 as KeyboardActionScope
                Unit
            }

            2 -> {
                (p1 as Completed.FormState.IncompleteForm).eventSink.invoke(
                    Completed.FormState.IncompleteForm.IncompleteFormEvent.FormSubmittedEvent
                )
                Unit
            }

            else -> {
                (p1 as SignInSuccess.SignInState.IncompleteForm).eventSink.invoke(
                    SignInSuccess.SignInState.IncompleteForm.Event.FormSubmitted
                )
                Unit
            }
        }
    }
}
