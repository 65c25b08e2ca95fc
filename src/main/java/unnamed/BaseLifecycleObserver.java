package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class BaseLifecycleObserver extends BaseNode implements NodeCallbacks, NodeObserver, CancelableListener {
    @Override
    public void onLayoutChanged(@NotNull LayoutNode layoutNode) {}

    @Override
    public void setCancelListener(@NotNull ViewHolderItem item) {}

    @Override
    public void onProgress(@NotNull NodeOwner owner) {}

    public abstract void onRender(@NotNull SelectionState modifier, @NotNull TransitionRunner wrapped, @NotNull NodeEntity entity, boolean updateParameters);
}
