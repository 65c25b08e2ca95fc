package unnamed;

import org.jetbrains.annotations.NotNull;

public final class GradientSurface {
    public static final void GradientSurface(androidx.compose.ui.Modifier modifier, OutlineShape shape, long color, long contentColor, float elevation, @NotNull ComposableContent content, Composer2 composer, int changed) {
        // The group key must stay stable, because the composer matches groups across
        // recompositions by this key.
        ComposerSession restartComposer = composer.startRestartGroup(1412203386);
        // Each parameter takes two bits, 'changed' or 'unchanged'. Color and contentColor are
        // always counted as changed, which gives the constant 0x6480.
        int dirty = changed | (restartComposer.changed(modifier) ? 4 : 2) | (restartComposer.changed(shape) ? 32 : 16) | 0x6480 | (restartComposer.changed(elevation) ? 131072 : 65536);
        // The body can be skipped only when no tracked parameter changed.
        if (restartComposer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            restartComposer.startDefaults();
            // When defaults are still valid, the earlier defaults are kept and not recomputed.
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
            } else {
                // Defaults come from the current theme's background and its matching content color.
                color = ((ColorValue) ((ThemeColors) restartComposer.consume(ColorSchemes.localColors)).background.getValue()).value;
                contentColor = ColorSchemes.contentColorFor(color, restartComposer);
            }
            restartComposer.endDefaults();
            ProvidedLocal[] values = new ProvidedLocal[2];
            ProvidableLocal elevationLocal = ElevationLocals.localAbsoluteElevation;
            // Nested surfaces add up elevation. For example, a parent at 2dp and this one at 4dp
            // provide 6dp to the content.
            float absoluteElevation = ((DpValue) restartComposer.consume(elevationLocal)).value + elevation;
            values[0] = ContentColors.localContentColor.provides(new ColorValue(contentColor));
            values[1] = elevationLocal.provides(new DpValue(absoluteElevation));
            LocalProvider.provide(values, ComposableLambdas.composableLambda(-1822160838, new SurfaceContent(modifier, shape, color, absoluteElevation, elevation, content), restartComposer), restartComposer, 56);
        } else {
            restartComposer.skipToGroupEnd();
        }
        RestartScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // A restart lambda lets this surface recompose alone with the same arguments.
            scope.block = new SurfaceRestart(modifier, shape, color, contentColor, elevation, content, changed);
        }
    }
}
