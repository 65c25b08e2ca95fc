package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.dalnezo.app.android.payment.SubscriptionPurchase
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.PopResult
import com.slack.circuit.runtime.screen.Screen

/**
 * A stateless singleton, so its parcel carries only a marker int.
 */
object SignInSuccess : Screen {
  @JvmField val CREATOR: Parcelable.Creator<SignInSuccess> = Creator()

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The marker written here is read and discarded by Creator, keeping the parcel non-empty.
    dest.writeInt(1)
  }

  /**
   * Every state carries the form so the screen can render it in any state.
   */
  sealed class State : CircuitUiState {
    abstract val form: LoginForm

    /**
     * Signed in but the purchase receipt is still unlinked; the user may continue without linking.
     */
    data class SignedInWithoutLinkedSubscription(
      override val form: LoginForm,
      val unlinkedSubscriptionReceipt: SubscriptionPurchase,
      val eventSink: (Event) -> Unit,
    ) : State() {
      sealed interface Event {
        data object ContinueWithoutLinking : Event
      }
    }

    data class IncompleteForm(
      override val form: LoginForm,
      val error: LoginError?,
      val eventSink: (Event) -> Unit,
    ) : State() {
      sealed interface Event {
        data class FormUpdated(
          val updatedForm: LoginForm,
        ) : Event

        data object FormSubmitted : Event

        data object ForgotPassword : Event

        data object SignUp : Event
      }
    }

    /**
     * No event sink here, so no input is accepted while signing in.
     */
    data class SigningIn(
      override val form: LoginForm,
    ) : State()
  }

  data class Result(
    val accountSubscriptionLinked: Boolean,
  ) : PopResult {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // The boolean is stored as an int; any nonzero value reads back as true.
      dest.writeInt(if (this.accountSubscriptionLinked) 1 else 0)
    }

    companion object {
      @JvmField val CREATOR: Parcelable.Creator<Result> = Creator()
    }

    class Creator : Parcelable.Creator<Result> {
      override fun createFromParcel(parcel: Parcel): Result {
        return Result(parcel.readInt() != 0)
      }

      override fun newArray(size: Int): Array<Result?> {
        return arrayOfNulls(size)
      }
    }
  }

  class Creator : Parcelable.Creator<SignInSuccess> {
    override fun createFromParcel(parcel: Parcel): SignInSuccess {
      // Consumes the marker so the parcel position stays aligned; the singleton is returned
      // regardless.
      parcel.readInt()
      return SignInSuccess
    }

    override fun newArray(size: Int): Array<SignInSuccess?> {
      return arrayOfNulls(size)
    }
  }
}
