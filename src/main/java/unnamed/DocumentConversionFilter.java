/*
 * Filter backed by a content Uri: the stream is opened once in the constructor and handed out
 * until release closes it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import com.soldebex.filters.Filter;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The PDF view's data source for a content Uri: reads the document through the content resolver.
 */
public class DocumentConversionFilter extends Filter {
    private final Context context;
    private final Uri uri;
    private InputStream stream;

    public DocumentConversionFilter(Context context, Uri uri, int mode) throws FileNotFoundException {
        this.context = context;
        this.uri = uri;
        // Because the stream opens here, a Uri that can't be opened makes construction fail with
        // FileNotFoundException.
        this.stream = context.getContentResolver().openInputStream(uri);
    }

    @Override
    public InputStream getInputStream() {
        // Returns the same stream on every call, and null after release.
        return stream;
    }

    public void close() {
        release();
    }

    public void release() {
        // Close errors are swallowed and the field is cleared, so a second release does nothing.
        try {
            if (stream != null) stream.close();
        } catch (java.io.IOException ignored) {
        }
        stream = null;
    }
}
