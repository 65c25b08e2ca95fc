package unnamed

import kotlin.Unit

class MoreToolsItem(
    @JvmField val onClick: () -> Unit
) : MenuListItem {

    override fun renderItem(scope: Any?, composer: Any?, changed: Any?): Any? {
        val itemScope = scope as ListItemScope
        val uiComposer = composer as UiComposer
        val flags = (changed as Number).toInt()
        // skip when the scope is unchanged and the composer allows skipping
        if (((if ((flags and 6) == 0) flags or (if (uiComposer.changed(itemScope)) 4 else 2) else flags) and 0x13) == 18 && uiComposer.skipping()) {
            uiComposer.skipToGroupEnd()
        } else {
            val icon = PainterResources.painterResource(com.dalnezo.app.android.R.drawable.more_tools, uiComposer, 0)
            val title = StringResources.stringResource(com.dalnezo.app.android.R.string.document_options_more_tools, uiComposer)
            val companion = androidx.compose.ui.d.a.a
            // The item spans the full width via the fill element; the same scope modifier is
            // reused for the spacer below.
            val modifier = ListItemScope.itemModifier(itemScope, androidx.compose.foundation.layout.e.a_6)
            uiComposer.startReplaceGroup(5004770)
            val onClick = this.onClick
            val clickChanged = uiComposer.changed(onClick)
            var remembered = uiComposer.rememberedValue()
            // Rebuild the click wrapper only when onClick changes or nothing is stored yet, so the
            // item keeps one stable lambda across recompositions.
            if (clickChanged || remembered === UiComposer.empty) {
                remembered = ClickAction(onClick, 0)
                uiComposer.updateRememberedValue(remembered)
            }
            val click = remembered as () -> Unit
            uiComposer.endReplaceGroup()
            PrimaryItems.PrimaryItem(title, icon, modifier, false, click, uiComposer, 0, 8)
            // A 6-unit spacer after the item separates it from the next list entry.
            Spacers.spacer(uiComposer, ListItemScope.itemModifier(itemScope, androidx.compose.foundation.layout.e.b(companion, 6f)))
        }
        return Unit
    }
}
