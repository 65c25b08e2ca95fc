package unnamed

import androidx.compose.runtime.Composer

object SharedElementHost {
    @JvmField
    val LocalSharedTransitionScope: CompositionLocal2<Any?> = CompositionLocal2(LocalDefaultFactory(10))

    @JvmStatic
    fun renderSharedElement(
        animatedScope: SharedScopeRegistry.ScopeKey, animatedVisibilityScope: VisibilityScope2,
        content: ComposableLambda2, parentComposer: Composer, changedFlags: Int
    ) {
        val composer: ComposerImpl2 = parentComposer.startRestartGroup(-1696759399)
        // Each parameter has a 3-bit slot in the changed flags: 2 means the same and 4 means
        // different. A slot of 0 makes the composer compare. Bit 8 switches the first parameter to
        // an instance comparison.
        var dirty: Int = if ((changedFlags and 6) == 0) {
            (if (if ((changedFlags and 8) == 0) {
                    composer.changed(animatedScope)
                } else {
                    composer.changedInstance(animatedScope)
                }
            ) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or if (composer.changedInstance(animatedVisibilityScope)) 32 else 16
        }
        if ((changedFlags and 0x180) == 0) {
            dirty = dirty or if (composer.changedInstance(content)) 256 else 128
        }
        // 0x93 covers bit 0 and the same/different bits of all three parameters. 146 means all
        // three are unchanged, so the body is skipped if the composer allows it.
        if ((dirty and 0x93) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startGroup(809805589)
            val hasLookaheadOwner: Boolean =
                composer.consume(SharedTransitionLocals.availability) ==
                        SharedAvailability.Available
            composer.end(false)
            // The scoped registry is recreated only when the parent registry changes. It is then
            // provided to the content in place of the parent.
            if (hasLookaheadOwner) {
                composer.startGroup(1699173835)
                val local = LocalSharedTransitionScope
                val sharedRegistry = composer.consume(local) as SharedScopeRegistry
                composer.startGroup(-83732870)
                val changed = composer.changed(sharedRegistry)
                var remembered: Any? = composer.rememberedValue()
                if (changed || remembered === Composer.empty) {
                    remembered = ScopedRegistry(sharedRegistry)
                    composer.updateRememberedValue(remembered)
                }
                val scopedRegistry: ScopedRegistry = remembered as ScopedRegistry
                composer.end(false)
                // The visibility scope is registered under its key on every composition.
                scopedRegistry.scopes.put(
                    animatedScope,
                    animatedVisibilityScope
                )
                LocalProvider.provide(
                    local.provides(scopedRegistry),
                    ComposableLambdas.composableLambda(
                        -1317026700,
                        SharedElementContent(content, scopedRegistry),
                        composer
                    ), composer, 56
                )
                composer.end(false)
            } else {
                composer.startGroup(1699482254)
                content.call(
                    null,
                    composer,
                    (dirty shr 3 and 0x70) or 6
                )
                composer.end(false)
            }
        }
        val updateScope: ComposerScope2? = composer.endRestartGroup()
        if (updateScope != null) {
            // On recomposition this function runs again with the original changedFlags.
            updateScope.updateBlock = ScreenContentLambda2(
                animatedScope,
                animatedVisibilityScope,
                content,
                changedFlags
            )
        }
    }
}
