package unnamed;

import android.widget.RemoteViews;

import org.jetbrains.annotations.NotNull;

/**
 * The helper class allows to procedure a copy of {@link RemoteViews}.
 */
public final class RemoteViewsCopier {

    @NotNull
    public static final RemoteViewsCopier INSTANCE = new RemoteViewsCopier();

    /**
     * Produces a copy of {@code views}.
     */
    @NotNull
    public final RemoteViews copy(@NotNull RemoteViews views) {
        return new RemoteViews(views);
    }
}
