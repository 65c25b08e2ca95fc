package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ActionListener implements DrawHandler {
    @NotNull
    public final SharedUtils store;

    public ActionListener(@NotNull SharedUtils shortcutStore) {
        this.store = shortcutStore;
    }

    @Override
    public final void draw(@NotNull DelegatingDrawScope cacheDrawModifierNode) {
        this.store.getClass();
        cacheDrawModifierNode.drawContent2();
    }
}
