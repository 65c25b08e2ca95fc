package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Density values come from the current cache params.
 */
public final class DensityScopeImpl implements DensityProvider {
    public ContentHolder result;
    @NotNull
    public DrawCacheParams params;

    public DensityScopeImpl() {
        // Starts with empty params until real ones are set.
        this.params = EmptyCacheParams.INSTANCE;
    }

    @Override
    public final float getFontScale() {
        return this.params.getDensity().getFontScale();
    }

    @NotNull
    public final ContentHolder onDraw(@NotNull Function1<? super DrawingScope, Unit> block) {
        ContentHolder holder = new ContentHolder();
        holder.content = (LambdaBase) block;
        this.result = holder;
        return holder;
    }

    @Override
    public final float getDensity() {
        return this.params.getDensity().getDensity();
    }
}
