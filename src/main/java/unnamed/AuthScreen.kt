package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen

data class AuthScreen(
    val showOnboarding: Boolean = true,
    val initialScreen: AuthScreenOption = defaultScreen
) : Screen {

    data class State(val authScreen: AuthScreenOption, val eventSink: (NavEvent) -> Unit): CircuitUiState


    data class Result(
        val accountSubscriptionLinked: Boolean,
    ) : ParcelableResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The boolean is stored as an int because Parcel has no boolean field, and
            // createFromParcel treats any nonzero value as true.
            parcel.writeInt(if(accountSubscriptionLinked) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(showOnboarding) 1 else 0)
        // The option is written by enum name, so renaming an AuthScreenOption constant breaks
        // restoring a parcel that was written before the rename.
        parcel.writeString(initialScreen.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthScreen> {

        /**
         * This is also the default initialScreen for the constructor, so it must be set before any
         * AuthScreen is built.
         */
        val defaultScreen = AuthScreenOption.SignIn

        override fun createFromParcel(parcel: Parcel): AuthScreen {
            // Fields are read back in the order they were written, first the boolean as an int and
            // then the name; a missing name or an unknown name throws here.
            return AuthScreen(parcel.readInt() != 0, AuthScreenOption.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<AuthScreen?> {
            return arrayOfNulls(size)
        }
    }
}
