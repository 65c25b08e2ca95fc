package unnamed;

import org.jetbrains.annotations.NotNull;

public interface RenderingFactory<P extends Object, O extends Object, R extends Object> {

    @NotNull
    StatefulWorkflow<P, ?, O, R> createRendering();
}
