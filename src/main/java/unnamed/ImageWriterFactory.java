package unnamed;

import android.media.ImageWriter;
import android.view.Surface;

import androidx.annotation.NonNull;

public final class ImageWriterFactory {

    // 使用带格式参数的ImageWriter.newInstance重载
    @NonNull
    public static ImageWriter create(@NonNull Surface surface, int numImage, int imageWriterFormat) {
        return ImageWriter.newInstance(surface, numImage, imageWriterFormat);
    }
}
