package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Returns the SHA-1 digest of a package's signing certificate, or null. A package name that is not
 * found throws NameNotFoundException.
 */
public final class SignatureHasher {
    @Deprecated
    public static byte[] getSignatureDigest(@NonNull final Context context, @NonNull final String s) throws PackageManager.NameNotFoundException {
        // Flag 64 asks for the signatures to be included in the package info.
        final PackageInfo info = PackageManagerWrappers.from(context).getPackageInfo(64, s);
        byte[] byteArray;
        // Null is returned unless there is exactly one signature.
        if (info.signatures != null && info.signatures.length == 1) {
            MessageDigest instance = null;
            // Looks up the digest up to two times; if both attempts fail, the method returns null
            // instead of throwing.
            for (int i = 0; i < 2; ++i) {
                try {
                    instance = MessageDigest.getInstance("SHA1");
                }
                catch (NoSuchAlgorithmException ex) {
                    continue;
                }
                if (instance != null) {
                    break;
                }
            }
            if (instance == null) {
                byteArray = null;
            }
            else {
                byteArray = instance.digest(info.signatures[0].toByteArray());
            }
            return byteArray;
        }
        return null;
    }
}
