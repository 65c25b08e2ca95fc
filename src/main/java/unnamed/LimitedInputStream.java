package unnamed;

import androidx.annotation.NonNull;

import j$.io.DesugarInputStream;
import j$.io.InputStreamRetargetInterface;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Limits reads to the readLimit given to the last mark, and Integer.MIN_VALUE means no limit
 * applies.
 */
public final class LimitedInputStream extends FilterInputStream
        implements InputStreamRetargetInterface {

    public int markLimit;

    public LimitedInputStream(@NonNull SourceInputStream in) {
        super(in);
        markLimit = 0x80000000;
    }

    @Override
    public final int available() throws IOException {
        int limit = markLimit;
        return limit == 0x80000000 ? super.available() : Math.min(limit, super.available());
    }

    @Override
    public final int read() throws IOException {
        // A spent limit reports end of stream without reading from the wrapped stream.
        if (clampToLimit(1L) == -1L) {
            return -1;
        }
        int value = super.read();
        consume(1L);
        return value;
    }

    @Override
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // Each mark restarts the budget at readLimit bytes.
        markLimit = readLimit;
    }

    @Override
    public final int read(@NonNull byte[] b, int off, int len) throws IOException {
        int clamped = (int) clampToLimit(len);
        if (clamped == -1) {
            return -1;
        }
        int result = super.read(b, off, clamped);
        consume(result);
        return result;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        // After reset the budget is cleared, so reads are unlimited until the next mark.
        markLimit = 0x80000000;
    }

    @Override
    public final long skip(long n) throws IOException {
        long clamped = clampToLimit(n);
        if (clamped == -1L) {
            // A spent limit makes skip report zero bytes, not -1.
            return 0L;
        }
        long skipped = super.skip(clamped);
        consume(skipped);
        return skipped;
    }

    @Override
    public final long transferTo(OutputStream out) throws IOException {
        return DesugarInputStream.transferTo(this, out);
    }

    /**
     * Returns -1 when the budget is 0, otherwise the request capped at the budget. With a budget
     * of 10, a request of 50 gives 10.
     */
    public final long clampToLimit(long requested) {
        int limit = markLimit;
        if (limit == 0) {
            return -1L;
        }
        if (limit == 0x80000000) {
            return requested;
        }
        return requested > limit ? limit : requested;
    }

    public final void consume(long consumed) {
        int limit = markLimit;
        // A -1 end-of-stream result must not be subtracted, or it would raise the budget.
        if (limit == 0x80000000 || consumed == -1L) {
            return;
        }
        markLimit = (int) (limit - consumed);
    }
}
