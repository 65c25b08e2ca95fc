package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import androidx.annotation.NonNull;

public class MessageException extends Exception {

    /** The detail message must not be empty. */
    public MessageException(@NonNull String message) {
        super(message);
        // Checked after the superclass call, which must come first in a Java constructor.
        Preconditions.checkNotEmpty(
                message, "Detail message must not be empty");
    }

    /** The detail message must not be empty. */
    public MessageException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
        Preconditions.checkNotEmpty(
                message, "Detail message must not be empty");
    }

    /** Constructs a new MessageException with {@code null} as its detail message. */
    public MessageException() {
        super();
    }
}
