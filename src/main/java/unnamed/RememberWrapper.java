package unnamed;

public final class RememberWrapper extends LambdaBase implements ComposableFunction3 {
    public final DimensionProvider onChange;

    public RememberWrapper(final DimensionProvider onChange) {
        super(3);
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        Composer2 composer2 = (Composer2) composerArg;
        composer2.startReplaceableGroup(788931215);
        DimensionProvider provider = onChange;
        boolean providerChanged = composer2.changed(provider);
        Object remembered = composer2.rememberedValue();
        // A new DimensionModifier is built on first composition or when the provider changes;
        // otherwise the remembered one is reused.
        if (providerChanged || remembered == Composer2.ComposerConstants.ComposerEmpty) {
            remembered = new DimensionModifier(provider);
            composer2.updateRememberedValue(remembered);
        }
        DimensionModifier dimensionModifier = (DimensionModifier) remembered;
        composer2.endReplaceableGroup();
        return dimensionModifier;
    }
}
