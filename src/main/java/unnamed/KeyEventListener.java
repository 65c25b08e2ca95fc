package unnamed;

import android.view.KeyEvent;

import org.jetbrains.annotations.NotNull;

public interface KeyEventListener extends UiNode {
    
    boolean onKeyPressed(@NotNull KeyEvent keyEvent);
    
    boolean onKeyLongPress(@NotNull KeyEvent keyEvent);
}
