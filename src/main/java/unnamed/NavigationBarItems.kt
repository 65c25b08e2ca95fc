package unnamed

import kotlin.Unit

class NavigationBarItems(
    @JvmField val selector: SelectedIndexState,
    @JvmField val onItemSelected: MainNavigation.SelectionHandler
) : ScopedContent {
    override fun content(p0: Any?, p1: Any?, p2: Any?): Any? {
        val scope = p0 as BarRowScope
        val composer = p1 as ComposerApi
        val changed = (p2 as Number).toInt()
        // Mark whether the scope changed since the last composition
        val dirty = if ((changed and 0x6) == 0) changed or (if (composer.changed(scope)) 0x4 else 0x2) else changed
        // Skips the whole bar only when the scope is reported unchanged and the composer allows
        // skipping. Otherwise every tab is emitted again.
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            NavTab.all.forEachIndexed { i, item ->
                val tab = item as NavTab
                val selected = selector.selectedIndex() == i
                // The neutral override feeds the selected icon and both disabled colors. The
                // unselected override feeds both the unselected icon and the unselected text.
                val neutral = ColorValue.neutral
                val selectedText = AppColors.selectedLabel
                val indicator = AppColors.indicator
                val unselected = AppColors.unselectedItem
                val scheme = composer.consume(ColorSchemes.localColorScheme) as AppColorScheme
                var defaults = scheme.navigationBarItemColors
                // Theme defaults are built once and cached on the scheme, so later tabs and
                // recompositions reuse them. Disabled colors are the unselected ones at 38% alpha.
                if (defaults == null) {
                    defaults = NavItemColors(
                        ColorSchemes.fromToken(scheme, NavigationBarColorTokens.selectedIcon),
                        ColorSchemes.fromToken(scheme, NavigationBarColorTokens.selectedText),
                        ColorSchemes.fromToken(scheme, NavigationBarColorTokens.indicator),
                        ColorSchemes.fromToken(scheme, NavigationBarColorTokens.unselectedIcon),
                        ColorSchemes.fromToken(scheme, NavigationBarColorTokens.unselectedText),
                        ColorValue.withAlpha(ColorSchemes.fromToken(scheme, NavigationBarColorTokens.unselectedIcon), 0.38F),
                        ColorValue.withAlpha(ColorSchemes.fromToken(scheme, NavigationBarColorTokens.unselectedText), 0.38F)
                    )
                    scheme.navigationBarItemColors = defaults
                }
                // 16L is the sentinel for an unset color; unset entries fall back to the theme defaults
                val colors = NavItemColors(
                    if (neutral != 16L) neutral else defaults.selectedIcon,
                    if (selectedText == 16L) defaults.selectedText else selectedText,
                    if (indicator == 16L) defaults.indicator else indicator,
                    if (unselected != 16L) unselected else defaults.unselectedIcon,
                    if (unselected != 16L) unselected else defaults.unselectedText,
                    if (neutral != 16L) neutral else defaults.disabledIcon,
                    if (neutral != 16L) neutral else defaults.disabledText
                )
                composer.startReplaceGroup(-1633490746)
                val handler = onItemSelected
                // The click lambda is rebuilt only when the handler or the tab ordinal changes, or
                // when nothing has been remembered yet. Otherwise the item keeps receiving the
                // same instance.
                val invalid = composer.changed(handler) or composer.changedInt(tab.ordinal)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === ComposerApi.Companion.empty) {
                    onClick = CapturedAction(1, handler, tab)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                // Passes on only the scope's change bits (dirty and 0xe) and sets fixed flags for
                // the other arguments.
                NavBarItems.item(
                    scope,
                    selected,
                    onClick as Function0<*>,
                    ComposableLambdas.remember(475785233, TabIconContent(tab, selected), composer),
                    null,
                    false,
                    ComposableLambdas.remember(-815253586, TabLabelContent(tab, 0), composer),
                    false,
                    colors,
                    composer,
                    dirty and 0xe or 0x180c00
                )
            }
        }
        return Unit
    }
}
