package unnamed;

import android.graphics.Rect;

import io.gallero.hicscanner.HICRecognizer;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Captures one frame and its crop so recognition can run later, once the native handle arrives as
 * the single Long argument.
 */
public final class HicRecognizeInvoker extends LambdaBase implements Function1<Long, Object> {
	public final @NotNull HICRecognizer recognizer;
	public final byte[] imageData;
	public final int frameWidth;
	public final int frameHeight;
	public final @NotNull Rect cropRect;
	public final int orientation;

	public HicRecognizeInvoker(
			final @NotNull HICRecognizer recognizer,
			final byte[] imageData,
			final int width,
			final int height,
			final @NotNull Rect cropRect,
			final int orientation
	) {
		super(1);
		this.recognizer = recognizer;
		this.imageData = imageData;
		this.frameWidth = width;
		this.frameHeight = height;
		this.cropRect = cropRect;
		this.orientation = orientation;
	}

	@Override
	public final Object invoke(final Long aLong) {
		// Passes the crop as left, top, width and height rather than right and bottom; for example
		// Rect(10, 20, 110, 70) becomes 10, 20, 100, 50.
		return HICRecognizer.e(
				recognizer,
				aLong.longValue(),
				imageData,
				frameWidth,
				frameHeight,
				cropRect.left,
				cropRect.top,
				cropRect.width(),
				cropRect.height(),
				orientation
		);
	}
}
