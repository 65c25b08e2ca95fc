package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

@Composable
private fun ToolRowContent(@DrawableRes imageResId: Int, @StringRes titleId: Int) {
    ToolIcon(ImageResource(imageResId), "Tool", null, 0)
    // An 8-unit spacer separates the icon from the title.
    ToolSpacer(ToolSpacerStyle(ToolSpacing.ToolPadding(8)))
    val titleSlot = ToolSlot(ToolModifier)
    val titleContentStyle = ToolTextStyle(
        ToolColors(ColorTokens.Default, ColorTokens.Secondary),
        ToolFontSize(fontSizeOf(12)),
        ToolFontWeight(700),
        ToolTextType(4),
        104
    )
    // The title string is resolved through the local context each time this composes.
    val title = LocalToolContext.current.getString(titleId)
    LabeledContent(title, titleSlot, titleContentStyle, 0)
}
