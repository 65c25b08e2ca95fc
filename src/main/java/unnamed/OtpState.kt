package unnamed

import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

@Parcelize
object OtpState : Screen {

    @Parcelize
    sealed class VerifyResult : PopResult {
        @Parcelize
        data object Success : VerifyResult()
    }

    sealed class ScreenState : FormState {
        abstract val form: OtpForm

        data class IncompleteForm(
            override val form: OtpForm,
            val error: OtpError?,
            /** How to handle form events like changing a field or hitting submit. */
            val eventSink: (FormEvent) -> Unit,
        ) : ScreenState() {

            /**
             * Events the screen sends back through eventSink while the form is still editable.
             */
            sealed interface FormEvent {
                data object Cancel : FormEvent

                data object FormSubmitted : FormEvent

                /**
                 * Carries the whole replacement form, not a single field change.
                 */
                data class FormUpdated(val updatedForm: OtpForm) : FormEvent
            }
        }

        /**
         * Holds only the form; with no error and no eventSink, this state takes no form events.
         */
        data class VerifyingOtp(override val form: OtpForm) : ScreenState()
    }
}
