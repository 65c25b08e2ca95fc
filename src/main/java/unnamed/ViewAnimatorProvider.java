package unnamed;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewAnimatorProvider {
    @NotNull
    ViewAnimator createAnimator(@NotNull View view);

    /**
     * Shared ViewAnimatorImpl, created once when DefaultFactory is first loaded.
     */
    public static final class DefaultFactory {
        @NotNull
        public static final ViewAnimatorImpl instance = new ViewAnimatorImpl();
    }
}
