package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * Lets callers query a URI for a Cursor without depending on a concrete source.
 */
public interface CursorProvider {
    Cursor query(Uri uri);
}
