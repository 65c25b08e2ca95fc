package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.slack.circuit.runtime.screen.Screen

data class ToolFlowScreen(@JvmField val input: ToolFlowInput) : Screen {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Only input is written, so createFromParcel must read exactly one parcelable back.
    dest.writeParcelable(this@ToolFlowScreen.input, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ToolFlowScreen> = Creator()
  }

  class Creator : Parcelable.Creator<ToolFlowScreen> {
    override fun createFromParcel(parcel: Parcel): ToolFlowScreen =
        ToolFlowScreen(
            input = parcel.readParcelable<ToolFlowInput>(ToolFlowScreen::class.java.classLoader) as ToolFlowInput,
        )

    /**
     * The array starts with all entries null.
     */
    override fun newArray(size: Int): Array<ToolFlowScreen?> = arrayOfNulls(size)
  }
}
