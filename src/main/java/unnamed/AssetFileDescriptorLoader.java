package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens the URI read-only as an AssetFileDescriptor and closes it through closeData.
 */
public final class AssetFileDescriptorLoader extends UriResourceFetcher {
    public AssetFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override // unnamed.UriResourceFetcher
    @NonNull
    public final Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override // unnamed.UriResourceFetcher
    public final void closeData(Object obj) throws IOException {
        ((AssetFileDescriptor) obj).close();
    }

    @Override // unnamed.UriResourceFetcher
    public final Object openDescriptor(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        // A null descriptor from the resolver becomes FileNotFoundException, so callers never get
        // null.
        if (openAssetFileDescriptor != null) {
            return openAssetFileDescriptor;
        }
        throw new FileNotFoundException(SelectionHandleResolver.appendUri(uri, "FileDescriptor is null for: "));
    }
}
