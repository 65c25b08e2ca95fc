package unnamed;

import java.io.Serializable;
import java.io.Writer;

/**
 * A Writer backed by a StringBuilder. close and flush do nothing, so it can still be written to
 * after closing.
 */
public final class StringBuilderWriter extends Writer implements Serializable {
    public final StringBuilder buffer;

    public StringBuilderWriter() {
        buffer = new StringBuilder();
    }

    public final Writer append(char ch) {
        buffer.append(ch);
        return this;
    }

    @Override
    public final Writer append(CharSequence csq) {
        buffer.append(csq);
        return this;
    }

    public final Writer append(CharSequence csq, int start, int end) {
        buffer.append(csq, start, end);
        return this;
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    /**
     * initialSize is ignored, and the buffer always starts with capacity 4.
     */
    public StringBuilderWriter(int initialSize) {
        buffer = new StringBuilder(4);
    }

    @Override
    public final String toString() {
        return buffer.toString();
    }

    @Override
    public final void write(String str) {
        // A null string or array is skipped silently, not appended as "null".
        if (str != null) {
            buffer.append(str);
        }
    }

    @Override
    public final void write(char[] array, int offset, int length) {
        if (array != null) {
            buffer.append(array, offset, length);
        }
    }
}
