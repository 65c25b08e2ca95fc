package unnamed;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Callback adapter whose behaviour depends on its kind and the wrapped delegate. */
public final class CallbackAdapter implements FileValidator, Releasable, SuccessListener, ErrorListener, FailureListener, OnCompleteListener {
    public final int kind;
    public final Object delegate;

    public CallbackAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 3 holds a list; every other kind gets a one-count latch that release, onError and
     * onSuccess kind 1 count down.
     */
    public CallbackAdapter(int kind) {
        this.kind = kind;
        // Case 3 does not use a latch and does not need it to be initialized
        switch (kind) {
            case 3:
                this.delegate = new ArrayList();
                return;
            default:
                this.delegate = new CountDownLatch(1);
                break;

        }
    }

    public Object queryConfiguration() {
        final ConfigQuery query = (ConfigQuery)delegate;
        final ContentResolver resolver = query.resolver;
        final Uri uri = query.uri;
        // An unstable client is acquired and must be released in the finally block on every path.
        final ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri);
        if (client == null) {
            // No provider client available; fall back to default values.
            Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values");
            return Collections.emptyMap();
        }
        try (Cursor cursor = client.query(uri, ConfigQuery.PROJECTION, null, null, null)) {
            if (cursor == null) {
                Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values");
                return Collections.emptyMap();
            }
            final int cursorSize = cursor.getCount();
            final Map<String, String> config;
            if (cursorSize == 0) {
                config = Collections.emptyMap();
            } else {
                // Up to 256 rows go into a compact map; larger results use a HashMap with load
                // factor 1.0 sized to the row count, so it does not resize.
                config = cursorSize <= 256 ?
                        new CompactHashMap<>(cursorSize) :
                        new HashMap<>(cursorSize, 1.0F);
                while (cursor.moveToNext()) {
                    config.put(cursor.getString(0), cursor.getString(1));
                }

                // If the loop ended without passing the last row, the provider stopped mid-read;
                // partial data is dropped rather than returned.
                if (!cursor.isAfterLast()) {
                    // Reading stopped early; fall back to default values.
                    Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values");
                    return Collections.emptyMap();
                }
            }
            return config;
        } catch (RemoteException remoteException) {
            Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", remoteException);
            return Collections.emptyMap();
        } finally {
            client.release();
        }
    }

    @Override
    public void release() {
        ((CountDownLatch)delegate).countDown();
    }

    @Override
    public boolean validate(@NonNull Object data, @NonNull File file, @NonNull Options options) {
        final InputStream inputStream = (InputStream) data;
        final ByteArrayPool byteArrayPool = (ByteArrayPool) delegate;
        // A 64 KiB buffer is borrowed from the pool and always returned in the finally block.
        final byte[] buffer = byteArrayPool.get(65536, byte[].class);
        OutputStream outputStream = null;

        try {
            boolean success = false;
            outputStream = new FileOutputStream(file);

            for (;;) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    success = true;
                    break;
                }

                outputStream.write(buffer, 0, bytesRead);
            }

            // Closing inside the try lets a close failure count as an error; the second close in
            // finally then runs harmlessly.
            outputStream.close();

            return success;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }

            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            byteArrayPool.put(buffer);
        }
    }

    @Override
    public void onError(@NonNull Exception e) {
        ((CountDownLatch)delegate).countDown();
    }

    @Override
    public void onComplete(Task task) {
        // A non-null exception means failure; otherwise a cancelled task cancels the continuation,
        // and any other task resumes it with its result.
        final Exception exception = task.h();
        final ContinuationHolder continuation = (ContinuationHolder)delegate;

        if (exception == null) {
            if (task.j()) {
                continuation.cancel(null);
            } else {
                Object result = task.i();
                continuation.resumeWith(result);
            }
        } else {
            Object result = ResultKt.createFailure(exception);
            continuation.resumeWith(result);
        }
    }

    @Override
    public void onFailure(Throwable exception) {
        AppLog.error("ProcessingSurfaceTextur", "Failed to extract Listenable<Surface>.", exception);
    }

    @Override
    public void onSuccess(Object object) {
        // Kind 1 only signals the latch; any other kind stores the surface under key 1 while
        // holding the owner's lock.
        switch (kind) {
            case 1:
                ((CountDownLatch)delegate).countDown();
                break;
            default:
                Surface surface = (Surface)object;
                synchronized (((SurfaceOwner)delegate).lock) {
                    ((SurfaceOwner)delegate).surfaceSet.put(1, surface);
                }
                break;
        }
    }
}
