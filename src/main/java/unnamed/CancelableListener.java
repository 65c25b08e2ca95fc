package unnamed;

import org.jetbrains.annotations.NotNull;

public interface CancelableListener extends UiNode {
    
    void setCancelListener(@NotNull ViewHolderItem viewHolderItem);
    
    default boolean isInteractive() {
        return false;
    }
    
    default boolean isCancelable() {
        return false;
    }
}
