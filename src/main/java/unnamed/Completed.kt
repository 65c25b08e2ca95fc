package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.dalnezo.app.android.payment.SubscriptionPurchase
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

/**
 * Parcelled form is a single int. The creator reads it back and always returns this same instance,
 * so identity holds after unparcelling.
 */
object Completed : Screen, Parcelable {
    override fun describeContents(): Int  = 0
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

    @JvmField
    val CREATOR = object : Parcelable.Creator<Completed> {
        override fun createFromParcel(parcel: Parcel): Completed {
            // Reads the int written by writeToParcel so the parcel position stays in step. Its
            // value is ignored.
            parcel.readInt()
            return Completed
        }

        override fun newArray(size: Int): Array<Completed?> {
            return arrayOfNulls<Completed?>(size)
        }
    }

    /**
     * Result passed back after an attempt to link a subscription.
     */
    @Parcelize
    data class Result(
        /**
         * True if the subscription was linked to the account.
         */
        val accountSubscriptionLinked: Boolean,
    ) : PopResult, Parcelable

    /**
     * Every state exposes the current form, so it can be read without matching on the subtype.
     */
    sealed class FormState : CircuitUiState {
        abstract val form: SignUpForm
        data class SigningUp(
            override val form: SignUpForm,
        ) : FormState()
        data class IncompleteForm(
            override val form: SignUpForm,
            val error: SignUpError?,
            val eventSink: (IncompleteFormEvent) -> Unit,
        ) : FormState() {
            sealed interface IncompleteFormEvent {
                data class FormUpdated(val updatedForm: SignUpForm) : IncompleteFormEvent
                data object FormSubmitted : IncompleteFormEvent
                data object SignIn : IncompleteFormEvent
            }
        }

        /**
         * The account exists but the purchase receipt is still unlinked. The only event offered is
         * continuing without linking.
         */
        data class SignedUpWithoutLinkedSubscription(
            override val form: SignUpForm,
            val unlinkedSubscriptionReceipt: SubscriptionPurchase,
            val eventSink: (SignedUpEvent) -> Unit,
        ) : FormState() {
            sealed interface SignedUpEvent {
                data object ContinueWithoutLinking : SignedUpEvent
            }
        }
    }
}
