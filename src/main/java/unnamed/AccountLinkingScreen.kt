package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen

data object AccountLinkingScreen : Screen {
    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The single int is a marker that createFromParcel reads and discards. Both sides must stay in
     * step, or later reads from the same parcel shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField val CREATOR = object : Parcelable.Creator<AccountLinkingScreen> {
        override fun createFromParcel(parcel: Parcel): AccountLinkingScreen {
            parcel.readInt()
            // The singleton is always returned, so identity is preserved across parcelling.
            return AccountLinkingScreen
        }

        override fun newArray(size: Int): Array<AccountLinkingScreen?> = arrayOfNulls(size)
    }

    /**
     * Each state's eventSink accepts only that state's own events. Sending one from the other
     * state does not compile.
     */
    sealed interface AccountLinkingScreenEvent : CircuitUiState {
        data class AwaitingUserAction(val eventSink: (AwaitingUserActionEvent) -> Unit) :
            AccountLinkingScreenEvent {
            sealed interface AwaitingUserActionEvent {
                data object CreateAccount : AwaitingUserActionEvent
                data object SkipLinking : AwaitingUserActionEvent
            }
        }

        data class AccountConnected(
            val eventSink: (AccountConnectedEvent) -> Unit,
        ) : AccountLinkingScreenEvent {
            sealed interface AccountConnectedEvent {
                data object Close : AccountConnectedEvent
            }
        }
    }
}
