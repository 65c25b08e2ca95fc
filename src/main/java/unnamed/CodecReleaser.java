package unnamed;

import android.media.MediaCodec;

/** Releases the {@link MediaCodec} when the flag is set and the codec is present. */
public final class CodecReleaser implements Runnable {
  public final boolean useAsyncApi;
  public final MediaCodec codec;

  /**
   * The codec may be null; run then does nothing.
   */
  public CodecReleaser(boolean useAsyncApi, MediaCodec codec) {
    this.useAsyncApi = useAsyncApi;
    this.codec = codec;
  }

  @Override
  public final void run() {
    // Both conditions are required; with the async flag off, the codec is left unreleased.
    if (useAsyncApi && codec != null) {
      codec.release();
    }
  }
}
