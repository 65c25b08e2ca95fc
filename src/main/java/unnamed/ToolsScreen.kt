package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.collections.immutable.ImmutableMap

/**
 * Parcelable screen key holding the filter mode and background color; both are written and read in
 * the same order.
 */
data class ToolsScreen(
    val filterMode: ToolSelection = ToolSelection.None,
    val backGroundColor: Int = android.graphics.Color.WHITE
) : Screen {
    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel, filterMode first and then backGroundColor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(filterMode, flags)
        dest.writeInt(backGroundColor)
    }

    data class ToolsScreenState(
        val tools: ImmutableMap<ToolCatalog.ToolGroup, List<PageState>>,
        val eventSink: (ToolsScreenEvent) -> Unit
    ) : CircuitUiState {
        sealed interface ToolsScreenEvent {
            data class OnToolSelected(val tool: ToolCatalog.Tool) : ToolsScreenEvent
        }
    }

    class ToolsScreenCreator : Parcelable.Creator<ToolsScreen> {
        /**
         * Non-null assertion: a parcel written without a filterMode throws here.
         */
        override fun createFromParcel(parcel: Parcel): ToolsScreen = with(parcel) {
            ToolsScreen(
                filterMode = readParcelable(ToolsScreen::class.java.classLoader)!!,
                backGroundColor = readInt()
            )
        }

        override fun newArray(size: Int): Array<out ToolsScreen?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolsScreen> = ToolsScreenCreator()
    }
}
