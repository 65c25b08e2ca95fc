package unnamed

class ProviderFactory2(
  val type: Int,
) : Function0<Any> {
  override fun invoke(): Any {
    // type selects what is built. Type 5 always throws, and types above 7 get the tool groups in
    // the listed order.
    return when (type) {
      0 -> ProvidedState()
      1 -> Unit
      2 -> EnumSerializer(
        "com.dalnezo.app.android.core.domain.documents.storage.Document.SyncStatus",
        Document.SyncState.values(),
      )
      3 -> setOf(OptionGroup.Option.Custom, OptionGroup.Option.Alternate, OptionGroup.Option.Default)
      4 -> Unit
      5 -> error("No OverlayHost provided")
      6 -> Route.Main.Tab.Screen.Dialog.Content.serializer()
      7 -> mutableStateOf(false)
      else -> linkedSetOf(
        ToolGroups.CreateGroup, ToolGroups.CompressGroup, ToolGroups.OrganizeGroup,
        ToolGroups.Convert.FromPdfGroup, ToolGroups.Convert.ToPdfGroup, ToolGroups.EditGroup, ToolGroups.OpenGroup,
      )
    }
  }
}
