package unnamed

/** Shows the [ImportFlow] for a destination and remembers the dismiss callback per navigator. */
class NavigationContentBuilder(
    val destination: Route.ToolAction,
    val onDismiss: DismissAction
) : ComposableContentLambda {
    override fun invoke(unused: ContentScope, navigator: ResultCallback3, composer: ScrollbarVisibilityState, changed: Int) {
        val flow = ImportFlow(destination)
        composer.startReplaceGroup(-1633490746)
        val dismissChanged = composer.changed(onDismiss)
        // The navigator counts as changed if its flag bits say so. When the bits are uncertain,
        // composer.changed decides.
        val invalid = (((changed and 0x70) xor 0x30) > 32 && composer.changed(navigator) ||
            (changed and 0x30) == 32) or dismissChanged
        var remembered = composer.rememberedValue()
        // Empty means nothing has been remembered yet, as on the first composition.
        if (invalid || remembered === ScrollbarVisibilityState.Companion.Empty) {
            remembered = CapturedAction(1, onDismiss, navigator)
            composer.updateRememberedValue(remembered)
        }
        val dismissCallback = remembered as Function1<*, *>
        composer.endReplaceGroup()
        ContentBuilder.content(flow, null, dismissCallback, null, null, null, composer, 0, 58)
    }
}
