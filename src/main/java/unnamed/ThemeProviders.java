package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Theme composition locals and the composables that provide them.
 */
public final class ThemeProviders {

    @NotNull
    public static final ProvidableLocal DEFAULT_LOCAL;

    static {
        // The created local is discarded. Only the default-value local below is kept.
        LocalFactory.create(new DefaultFactoryLambda(5));
        DefaultValueLambda defaultValue = new DefaultValueLambda(5);
        DEFAULT_LOCAL = new ProvidableLocal<>(defaultValue);
    }

    public static final void renderWithProviders(Spacing spacing,
                                                 ThemeColors colorScheme,
                                                 ThemeValues remembers,
                                                 ContentStyle contentStyle,
                                                 @NotNull ThemeContent content,
                                                 UiComposer state,
                                                 int i) {
        // Each parameter takes two bits in i and changed: spacing 0x6, colors 0x30, remembers
        // 0x180, style 0xc00, content 0x6000. Zero means unknown, so the composer compares the
        // value itself. 4 means changed and 2 means the same, shifted by three bits per parameter.
        UiComposerImpl composer = state.startRestartGroup(904511636);
        int changed;
        if ((i & 6) == 0) {
            changed = (composer.changed(spacing) ? 4 : 2) | i;
        } else {
            changed = i;
        }
        if ((i & 0x30) == 0) {
            changed |= composer.changed(colorScheme) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            changed |= composer.changed(remembers) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            changed |= composer.changed(contentStyle) ? 2048 : 1024;
        }
        if ((i & 0x6000) == 0) {
            changed |= composer.changedInstance(content) ? 16384 : 8192;
        }
        // Work is skipped only when every parameter is marked the same: 0x2493 masks the low bit
        // of each pair, and 9362 (0x2492) is that mask with all of them marked the same.
        if (composer.shouldExecute(changed & 1, (changed & 0x2493) != 9362)) {
            composer.startDefaults();
            if ((i & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            FoundationConfig foundationConfig = FoundationConfigs.create(0.0F, 7, 0L);
            long color = spacing.baseColor;
            // The remembered color set is rebuilt when the base color changes or on first
            // composition.
            boolean colorChanged = composer.changedLong(color);
            Object remembered = composer.rememberedValue();
            // recreate the indicator colors only when the base color changes
            if (colorChanged || remembered == UiComposer.Defaults.EMPTY) {
                // The second color is the base color at 40% alpha.
                remembered = new IndicatorColorSet(color, ColorMath.withAlpha(color, 0.4F));
                composer.updateRememberedValue(remembered);
            }
            // The order here is the order in which values are provided to the content.
            ResolvedValue[] values = new ResolvedValue[6];
            IndicatorColorSet indicatorColors = (IndicatorColorSet) remembered;
            values[0] = LocalSpacing.LOCAL.provides(spacing);
            values[1] = DEFAULT_LOCAL.provides(colorScheme);
            values[2] = androidx.compose.foundation.f.a_6.b(foundationConfig);
            values[3] = Remembers.LOCAL.provides(remembers);
            values[4] = IndicatorColorLocals.LOCAL.provides(indicatorColors);
            values[5] = ContentStyleLocals.LOCAL.provides(contentStyle);
            SurfaceKt.provideValues(values, ComposableLambdas.rememberLambda(-1750539308, new ThemeContentLambda(contentStyle, content), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ProvidersRecompose(spacing, colorScheme, remembers, contentStyle, content, i);
        }
    }

    /**
     * Missing parameters are filled from the current locals. Colors always come from
     * DEFAULT_LOCAL.
     */
    public static final void renderWithDefaults(Spacing spacing,
                                                ThemeValues remembers,
                                                ContentStyle contentStyle,
                                                @NotNull ThemeContent content,
                                                UiComposer state,
                                                int i) {
        UiComposerImpl composer = state.startRestartGroup(-449719819);
        int changed;
        if ((i & 6) == 0) {
            // The first three parameters are marked the same without comparison, because they are
            // replaced from locals when defaults apply.
            changed = i | 2;
        } else {
            changed = i;
        }
        if ((i & 0x30) == 0) {
            changed |= 0x10;
        }
        if ((i & 0x180) == 0) {
            changed |= 0x80;
        }
        if ((i & 0xc00) == 0) {
            changed |= composer.changedInstance(content) ? 2048 : 1024;
        }
        Spacing resolvedSpacing;
        ThemeValues resolvedValues;
        ContentStyle resolvedStyle;
        // 0x493 masks the low bit of each of the four parameter pairs, and 1170 (0x492) means all
        // of them are marked the same.
        if (composer.shouldExecute(changed & 1, (changed & 0x493) != 1170)) {
            composer.startDefaults();
            if ((i & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                spacing = (Spacing) composer.consume(LocalSpacing.LOCAL);
                remembers = (ThemeValues) composer.consume(Remembers.LOCAL);
                contentStyle = (ContentStyle) composer.consume(ContentStyleLocals.LOCAL);
            }
            // Clears the flags for the defaulted parameters, then shifts the content bits (0xc00)
            // left by 3 so they land at content's position 0xe000 in the callee.
            int defaultsChanged = changed & ~0x3fe;
            resolvedSpacing = spacing;
            resolvedValues = remembers;
            resolvedStyle = contentStyle;
            composer.endDefaults();
            renderWithProviders(resolvedSpacing, (ThemeColors) composer.consume(DEFAULT_LOCAL), resolvedValues, resolvedStyle, content, composer, defaultsChanged << 3 & 0xe000);
        } else {
            composer.skipToGroupEnd();
            resolvedStyle = contentStyle;
            resolvedValues = remembers;
            resolvedSpacing = spacing;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block captures the resolved values together with the original flags.
            scope.updateBlock = new DefaultsRecompose(resolvedSpacing, resolvedValues, resolvedStyle, content, i);
        }
    }
}
