package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ToolSelection : Parcelable {
  @Parcelize
  data object None : ToolSelection()

  @Parcelize
  data class Only(
    val includedTools: LinkedHashSet<Tool2.ToolAction>,
  ) : ToolSelection()

  @Parcelize
  data class AllExcept(
    val excludedTools: Set<Tool2.ToolAction>,
  ) : ToolSelection()
}
