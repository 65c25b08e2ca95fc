package unnamed;

import java.nio.file.Path;

import kotlinx.coroutines.flow.Flow;
import okio.Sink;

import org.jetbrains.annotations.NotNull;

/**
 * Both calls return a DocumentFlow, one from a sync source and one from a file path.
 */
public interface FileSyncService {
    @NotNull
    Flow<Object> download(@NotNull String str, @NotNull Sink source);

    @NotNull
    Flow<Object> upload(@NotNull String str, @NotNull Path path);
}
