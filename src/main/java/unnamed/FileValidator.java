package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Checks the data against a file using the given options.
 */
public interface FileValidator<T> {
    boolean validate(@NonNull T data, @NonNull File file, @NonNull OptionSet options);
}
