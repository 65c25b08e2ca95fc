package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ComposeModifiers {

    @NotNull
    public static final androidx.compose.ui.d withRememberedPadding(@NotNull androidx.compose.ui.d modifier, @NotNull final PaddingAmounts value) {
        return androidx.compose.ui.c.a(modifier, LambdaHolder.noOpConsumer, new ComposableFunction3() {
            @Override
            public Object compose(Object receiver, Object composerArg, Object changed) {
                Composer2 composer = (Composer2) composerArg;
                // Each modifier uses its own fixed group key. startGroup and endGroup must stay
                // paired on every path.
                composer.startGroup(114694318);
                boolean valueChanged = composer.changed(value);
                Object remembered = composer.rememberedValue();
                // A new modifier is built only when the value changed or nothing is remembered
                // yet. Otherwise the remembered instance is reused across recompositions.
                if (valueChanged || remembered == Composer2.Companion.EMPTY) {
                    remembered = new PaddingConsumingModifier(value);
                    composer.updateRememberedValue(remembered);
                }

                PaddingConsumingModifier result = (PaddingConsumingModifier) remembered;
                composer.endGroup();
                return result;
            }
        });
    }

    @NotNull
    public static final androidx.compose.ui.d withRememberedDimensions(@NotNull androidx.compose.ui.d modifier, @NotNull final DimensionProvider provider) {
        return androidx.compose.ui.c.a(modifier, LambdaHolder.noOpConsumer, new ComposableFunction3() {
            @Override
            public Object compose(Object receiver, Object composerArg, Object changed) {
                Composer2 composer = (Composer2) composerArg;
                // Uses a separate group key and the same remember rule, keyed on the provider.
                composer.startGroup(-1415685722);
                boolean providerChanged = composer.changed(provider);
                Object remembered = composer.rememberedValue();
                if (providerChanged || remembered == Composer2.Companion.EMPTY) {
                    remembered = new DimensionPaddingModifier(provider);
                    composer.updateRememberedValue(remembered);
                }

                DimensionPaddingModifier result = (DimensionPaddingModifier) remembered;
                composer.endGroup();
                return result;
            }
        });
    }

    @NotNull
    public static final ScopeKey<DimensionProvider> localDimensions = new ScopeKey<>(new Function0<Object>() {
        @Override
        public Object invoke() {
            return new FixedDimensions(0);
        }
    });
}
