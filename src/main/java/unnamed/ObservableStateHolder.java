package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ObservableStateHolder implements ImageElement {
    @NotNull
    public ContentSlot state = ContentSlot.Empty.INSTANCE;

    @Override
    public final ImageElement copy() {
        // The copy shares the same ContentSlot reference; replacing state on one holder afterwards
        // does not affect the other.
        ObservableStateHolder observableStateHolder = new ObservableStateHolder();
        observableStateHolder.state = this.state;
        return observableStateHolder;
    }

    @Override
    @NotNull
    public final ContentSlot getState() {
        return this.state;
    }

    @Override
    public final void setState(@NotNull ContentSlot contentSlot) {
        this.state = contentSlot;
    }
}
