package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ViewRenderer<T extends RenderModel, S extends SizedProvider> {

    interface SpecProvider {
        @NotNull SpecRegistry.Entry getSpec();
    }

    @NotNull
    MeasureFunction createMeasure(
            @NotNull DocumentList host,
            Composer2 composer2
    );

    @NotNull
    ComposeContent createRenderer(
            @NotNull AnimatedState<SizedProvider> host,
            @NotNull SpecInput spec
    );

    void render(
            @NotNull CompositionScope scope,
            @NotNull SizedProvider host,
            @NotNull ElementModifier spec,
            Composer2 composer2
    );
}
