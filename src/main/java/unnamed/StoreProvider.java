package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Each store is created once per provider. Its getter always returns that same instance.
 */
public final class StoreProvider implements StoreOwner {
    @NotNull
    public final MultipleImagePickerContract firstStore = new MultipleImagePickerContract();
    @NotNull
    public final OpenDocumentsContract secondStore = new OpenDocumentsContract();

    @Override
    @NotNull
    public final MultipleImagePickerContract getFirstStore() {
        return firstStore;
    }

    @Override
    @NotNull
    public final OpenDocumentsContract getSecondStore() {
        return secondStore;
    }
}
