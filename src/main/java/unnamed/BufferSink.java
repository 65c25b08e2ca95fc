package unnamed;

import java.io.Closeable;
import java.io.Flushable;

import org.jetbrains.annotations.NotNull;

public interface BufferSink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    @NotNull
    Timeout timeout();

    /**
     * Writes byteCount bytes from source. close and flush here declare no checked exceptions.
     */
    void writeBuffer(@NotNull ResultBuilder source, long byteCount);
}
