package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class DrawBlockNode extends androidx.compose.ui.d.c implements Lifecycled {
    @NotNull
    public Function1<? super DrawScopeBuilder, Unit> drawBlock;

    public DrawBlockNode() {
        throw null;
    }

    /**
     * The draw block runs before drawContent2, so whatever it draws lies beneath what that call
     * draws.
     */
    @Override
    public final void draw(@NotNull final DelegatingDrawScope axis) {
        this.drawBlock.invoke(axis);
        axis.drawContent2();
    }

    public DrawBlockNode(int i) {}
}
