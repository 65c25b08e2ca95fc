package unnamed;

public final class AnimationSpecLambda extends LambdaBase implements BindingInflater {
    /**
     * This is one shared, stateless instance with arity 3.
     */
    public static final AnimationSpecLambda INSTANCE = new AnimationSpecLambda(3);

    public AnimationSpecLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        Composer2 composer = (Composer2)obj2;

        // The replace group wraps the spec creation with a fixed key, so the composer tracks this
        // call as one group.
        composer.startReplaceGroup(-32667848);
        // This is a 150 ms tween with no delay and the default easing.
        FiniteAnimationSpec finiteAnimationSpec = AnimationSpecs.tween(150, 0, null, 6);
        composer.endReplaceGroup();
        return finiteAnimationSpec;
    }
}
