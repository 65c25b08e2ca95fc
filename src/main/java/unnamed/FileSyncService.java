package unnamed;

import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

/**
 * Both calls return a DocumentFlow, one from a sync source and one from a file path.
 */
public interface FileSyncService {
    @NotNull
    DocumentFlow sync(@NotNull String str, @NotNull SyncSource source);

    @NotNull
    DocumentFlow syncFile(@NotNull String str, @NotNull Path path);
}
