package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ContentContainer(modifier: ContentSlot, content: ComposableContent) {
    // The background from the primary and secondary tool colours is applied before kS.a with 12.
    val background = z00(ToolDefaults.primaryColor, ToolDefaults.secondaryColor)
    ComposableBox.Container(
        kS.a(modifier.then(lo.a(background)), 12).then(Bh.a),
        content = content
    )
}
