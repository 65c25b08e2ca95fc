package unnamed;

import j$.io.DesugarInputStream;
import j$.io.InputStreamRetargetInterface;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Counts bytes read or skipped from the wrapped stream; end of stream (-1) adds nothing.
 */
public final class CountingDataInputStream extends FilterInputStream implements InputStreamRetargetInterface {
	public int bytesRead = 0;
	public final byte[] scratch = new byte[8];
	/**
	 * ByteBuffer defaults to big-endian, so readInt and readShort decode big-endian.
	 */
	public final ByteBuffer scratchBuffer = ByteBuffer.wrap(this.scratch);
	
	public CountingDataInputStream(ByteArrayInputStream inputStream) {
		super(inputStream);
	}
	
	@Override
	public final int read(byte[] bs) throws IOException {
		int read = in.read(bs);
		this.bytesRead += read >= 0 ? read : 0;
		return read;
	}
	
	@Override
	public final int read(byte[] bs, int off, int len) throws IOException {
		int read = in.read(bs, off, len);
		this.bytesRead += read >= 0 ? read : 0;
		return read;
	}
	
	@Override
	public final int read() throws IOException {
		int read = in.read();
		this.bytesRead += read >= 0 ? 1 : 0;
		return read;
	}
	
	public final int readInt() throws IOException {
		// A short read counts as end of stream, but the bytes that did arrive are still counted.
		if (read(this.scratch, 0, 4) != 4) {
			throw new EOFException();
		}
		((Buffer) this.scratchBuffer).rewind();
		return this.scratchBuffer.getInt();
	}
	
	public final short readShort() throws IOException {
		if (read(this.scratch, 0, 2) != 2) {
			throw new EOFException();
		}
		((Buffer) this.scratchBuffer).rewind();
		return this.scratchBuffer.getShort();
	}
	
	@Override
	public final long skip(long n) throws IOException {
		long skip = in.skip(n);
		// The sum is cast to int, so totals above Integer.MAX_VALUE wrap around.
		this.bytesRead = (int) (this.bytesRead + skip);
		return skip;
	}
	
	@Override
	public final long transferTo(OutputStream stream) throws IOException {
		return DesugarInputStream.transferTo(this, stream);
	}
}
