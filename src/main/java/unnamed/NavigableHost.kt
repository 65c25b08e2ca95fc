package unnamed

import androidx.compose.ui.Modifier
import com.slack.circuit.foundation.Circuit

val navigableHostLocal = Rh0(DefaultLocalFactory(2))

/**
 * Draws the back stack inside a registry-backed container. With an empty back stack it only
 * registers a restart and returns.
 */
fun navigableHost(
    navigator: ScreenRouter,
    backStack: KeyedEntry,
    modifier: Modifier?,
    detailsCallback: Circuit?,
    toolsMap: ToolsMap?,
    layoutPlacer: LayoutPlacer?,
    actionCallback: ActionCallback?,
    parentComposer: xM,
    changed: Int,
    defaults: Int
) {
    val composer: EM = parentComposer.p(244080577)
    // Parameter change flags: which arguments differ from the previous composition.
    var flags: Int = (if (composer.M(navigator)) 4 else 2) or changed or (if (composer.M(backStack)) 32 else 16)
    // Bits 0x180 already set in changed mean the caller knows whether modifier changed, so the
    // comparison is skipped.
    if ((changed and 0x180) == 0) {
        flags = flags or (if (composer.M(modifier)) 256 else 128)
    }
    // The detailsCallback and toolsMap groups are set without comparison, and so are the groups at
    // line 31.
    flags = flags or 0x2400
    var resolvedPlacer: LayoutPlacer? = layoutPlacer
    if ((changed and 0x30000) == 0) {
        flags = flags or (if ((defaults and 0x20) == 0 && composer.M(layoutPlacer)) 131072 else 65536)
    }
    flags = flags or 0x180000
    var resolvedAction: ActionCallback? = actionCallback
    if ((0xc00000 and changed) == 0) {
        flags = flags or (if ((defaults and 0x80) == 0 && composer.k(actionCallback)) 8388608 else 4194304)
    }

    val restartDetails: Circuit?
    val restartTools: ToolsMap?
    if ((0x492493 and flags) == 4793490 && composer.s()) {
        composer.A()
        restartDetails = detailsCallback
        restartTools = toolsMap
    } else {
        composer.w0()
        var dirty: Int
        val details: Circuit?
        val tools: ToolsMap?
        if ((changed and 1) != 0 && !composer.e0()) {
            composer.A()
            // Bits 10–15 are dropped from dirty. With the placer defaulted (defaults 0x20), bits
            // 16–18 go too.
            dirty = flags and 0xfc00.inv()
            if ((defaults and 0x20) != 0) {
                dirty = flags and 0x7fc00.inv()
            }
            if ((defaults and 0x80) != 0) {
                // With the action defaulted (defaults 0x80), bits 22–24 are cleared.
                dirty = dirty and 0xfe3fffff.toInt()
            }
            details = detailsCallback
            tools = toolsMap
        } else {
            // requireNotNull throws if no Circuit is provided for this composition.
            val current = requireNotNull(composer.y(DetailsCallbackLocals.local)) as Circuit
            composer.N(1392546107)
            val extraDecorators = I12.c
            // Decorations for every back stack entry, keyed by the entry.
            val decoratedEntries = buildMap<KeyedEntry.Entry, DecorationList>(backStack.size) {
                composer.N(-2141671410)
                for (entry in backStack) {
                    composer.q(-1464163608, entry)
                    // Default decorators come first, then the extra ones, so the list keeps that
                    // order.
                    val decorations = buildList<EntryDecoration>(extraDecorators.size + 1) {
                        for (decorator in EntryDecorators.defaults) {
                            composer.q(1942796637, decorator)
                            val decoration = decorator.decorate(entry, composer)
                            composer.X(false)
                            add(decoration)
                        }
                        val iterator = extraDecorators.listIterator(0)
                        while (iterator.hasNext()) {
                            val decorator = iterator.next() as EntryDecorator<KeyedEntry.Entry>
                            composer.q(1942800797, decorator)
                            val decoration = decorator.decorate(entry, composer)
                            composer.X(false)
                            add(decoration)
                        }
                    }
                    put(entry, DecorationList(decorations))
                    composer.X(false)
                }
                composer.X(false)
            }
            tools = Oo0.e(decoratedEntries)
            composer.X(false)
            dirty = flags and 0xfc00.inv()
            if ((defaults and 0x20) != 0) {
                dirty = flags and 0x7fc00.inv()
                // A defaulted placer comes from the provided Circuit, not from the
                // argument.
                resolvedPlacer = current.layoutPlacer
            }
            if ((defaults and 0x80) != 0) {
                resolvedAction = current.actionCallback
                dirty = dirty and 0xfe3fffff.toInt()
            }
            details = current
        }
        composer.Y()

        // An empty back stack draws nothing, but the restart still carries the resolved callbacks.
        if (backStack.size == 0) {
            val scope: vE1? = composer.Z()
            if (scope != null) {
                scope.d = EmptyStackRestart(navigator, backStack, modifier, details, tools, resolvedPlacer, resolvedAction, changed, defaults)
            }
            return
        }

        // composer.P is written in base 36, so 1295 gives "_navigable_registry_zz".
        val registryState: SJ1 = TJ1.b(arrayOf<Any>(), "_navigable_registry_" + composer.P.toString(36), null, composer, 0, 4)

        composer.N(1913906782)
        // The placer is stored again when its flag group marks it changed, when the comparison
        // finds a difference, or when the slot still holds xM.a.a. Otherwise the remembered placer
        // is reused.
        val placerChanged: Boolean = ((0x70000 and dirty) xor 0x30000) > 131072 && composer.M(resolvedPlacer) || (dirty and 0x30000) == 131072
        var rememberedValue: Any? = composer.f()
        if (placerChanged || rememberedValue === xM.a.a) {
            composer.G(resolvedPlacer)
            rememberedValue = resolvedPlacer
        }
        val rememberedPlacer: LayoutPlacer? = rememberedValue as LayoutPlacer?
        composer.X(false)

        restartDetails = details
        restartTools = tools
        aN.a(
            TJ1.a_6.b(registryState),
            zL.c(1303311489, NavigableHostContent(backStack, rememberedPlacer, modifier, navigator, details, resolvedAction, tools), composer),
            composer,
            56
        )
    }

    val scope: vE1? = composer.Z()
    if (scope != null) {
        // The restart captures the resolved values, so the next recomposition starts from them.
        scope.d = NavigableHostRestart(navigator, backStack, modifier, restartDetails, restartTools, resolvedPlacer, resolvedAction, changed, defaults)
    }
}

/**
 * Key 7 gives "_registry_7".
 */
fun registryKey(entry: KeyedEntry.Entry): String {
    return "_registry_" + entry.key
}
