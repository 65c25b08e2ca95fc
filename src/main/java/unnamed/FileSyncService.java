package unnamed;

import java.nio.file.Path;

import okio.BufferedSink;

import org.jetbrains.annotations.NotNull;

/**
 * Both calls return a DocumentFlow, one from a sync source and one from a file path.
 */
public interface FileSyncService {
    @NotNull
    DocumentFlow download(@NotNull String sourceUrl, @NotNull BufferedSink target);

    @NotNull
    DocumentFlow upload(@NotNull String targetUrl, @NotNull Path path);
}
