package unnamed;

import com.squareup.workflow1.StatefulWorkflow;
import org.jetbrains.annotations.NotNull;

public interface RenderingFactory<P extends Object, O extends Object, R extends Object> {

    @NotNull
    StatefulWorkflow<P, ?, O, R> createRendering();
}
