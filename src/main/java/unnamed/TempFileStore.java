package unnamed;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface TempFileStore {
    @NotNull
    File getFile();

    void clear();
}
