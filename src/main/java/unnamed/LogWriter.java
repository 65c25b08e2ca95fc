package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {

    /**
     * Holds the current partial line until a newline or flush emits it.
     */
    public final StringBuilder buffer = new StringBuilder(128);
    public final String tag;

    public LogWriter() {
        this.tag = "FragmentManager";
    }

    /**
     * Logs the buffered text as one debug line, then clears it; an empty buffer logs nothing.
     */
    public final void flushLine() {
        StringBuilder sb = this.buffer;
        int length = sb.length();
        if (length > 0) {
            Log.d(this.tag, sb.toString());
            sb.delete(0, length);
        }
    }

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void write(char[] cArr, int i, int i2) {
        int i3 = 0;
        while (i3 < i2) {
            char c = cArr[i + i3];
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
            i3++;
        }
    }
}
