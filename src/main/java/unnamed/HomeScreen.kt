package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen

/**
 * Parcelable singleton screen; every instance read back from a parcel resolves to this one object,
 * so identity comparison holds after restore.
 */
object HomeScreen : Screen {
    @JvmField
    val CREATOR: Parcelable.Creator<HomeScreen> = HomeScreenCreator()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a single placeholder int so the creator has a matching value to consume.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Marker for the singleton; the creator reads and ignores it.
        dest.writeInt(1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is HomeScreen
    }

    /**
     * Constant hash, consistent with equals treating every HomeScreen as equal.
     */
    override fun hashCode(): Int {
        return 760799647
    }

    override fun toString(): String {
        return "HomeScreen"
    }

    data class HomeScreenState(
        val currentScreen: HomeTab,
        val nudgeState: NudgeState,
        val onNestedNavEvent: (NavEvent) -> Unit,
        val eventSink: (HomeScreenState.HomeScreenEvent) -> Unit,
    ) : CircuitUiState {
        sealed interface HomeScreenEvent {
            data class ChangeTab(val page: HomeTab) : HomeScreenEvent
        }
    }

    class HomeScreenCreator : Parcelable.Creator<HomeScreen> {
        override fun createFromParcel(parcel: Parcel): HomeScreen {
            // Consumes the placeholder written by writeToParcel to keep the parcel position
            // consistent.
            parcel.readInt()
            return HomeScreen
        }

        override fun newArray(size: Int): Array<HomeScreen?> {
            return arrayOfNulls(size)
        }
    }
}
