package unnamed;

import android.view.inputmethod.InputConnection;

/**
 * Input connection that can flush pending input.
 */
public interface ExtendedInputConnection extends InputConnection {
    void flush();
}
