package unnamed;

import androidx.annotation.NonNull;

public final class CodedException extends BaseException {

    public final int code;

    public CodedException(int code, @NonNull String message) {
        super(message);
        this.code = code;
    }

    public CodedException(int code, @NonNull String message, CodedException cause) {
        super(message, cause);
        this.code = code;
    }

    /**
     * The third argument is ignored; only code and message are stored.
     */
    public CodedException(int code, @NonNull String message, int reserved) {
        super(message);
        this.code = code;
    }

    /**
     * Without an explicit code the value is -1.
     */
    public CodedException(@NonNull String message){
        super(message);
        this.code = -1;
    }
}
