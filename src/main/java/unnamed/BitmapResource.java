package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapResource implements Resource, Preparable {
  public final Bitmap bitmap;
  public final BitmapPool bitmapPool;

  /**
   * A null bitmap gives null rather than throwing; the pool is still checked in the constructor.
   */
  public static BitmapResource obtain(
          @NonNull BitmapPool bitmapPool, Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    } else {
      return new BitmapResource(bitmapPool, bitmap);
    }
  }

  public BitmapResource(
          @NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap) {
    ViewModelScope.checkNotNull(bitmap, "Bitmap must not be null");
    this.bitmap = bitmap;
    ViewModelScope.checkNotNull(bitmapPool, "BitmapPool must not be null");
    this.bitmapPool = bitmapPool;
  }

  @Override
  public final void prepareToDraw() {
    bitmap.prepareToDraw();
  }

  @NonNull
  @Override
  public final Class<Bitmap> getResourceClass() {
    return Bitmap.class;
  }

  @NonNull
  @Override
  public final Object get() {
    return bitmap;
  }

  /**
   * Size is worked out from the bitmap and may be used for cache accounting.
   */
  @Override
  public final int getSize() {
    return BitmapUtil.byteSize(bitmap);
  }

  /**
   * Puts the bitmap back into the pool for reuse, so it must not be used after this.
   */
  @Override
  public final void recycle() {
    bitmapPool.put(bitmap);
  }
}
