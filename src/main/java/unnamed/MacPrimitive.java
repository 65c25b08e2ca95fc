package unnamed;

import java.security.GeneralSecurityException;

/**
 * Computes and verifies authentication tags for data.
 */
public interface MacPrimitive {

    /**
     * Computes a tag for a given {@code data}, that can be checked by {@code verify()}.
     *
     * @param data input data
     * @throws GeneralSecurityException in case of errors
     */
    byte[] computeTag(byte[] data) throws GeneralSecurityException;

    /**
     * Verifies a {@code tag} of a given {@code data}.
     *
     * @param tag tag to verify
     * @param data data to verify
     * @throws GeneralSecurityException if the validation of the tag fails
     */
    void verify(byte[] tag, byte[] data)
            throws GeneralSecurityException;
}
