package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ToolSelection : Parcelable {
  @Parcelize
  data object None : ToolSelection()

  @Parcelize
  data class Only(
    val includedTools: LinkedHashSet<ToolCatalog.Tool>,
  ) : ToolSelection()

  @Parcelize
  data class AllExcept(
    val excludedTools: Set<ToolCatalog.Tool>,
  ) : ToolSelection()
}
