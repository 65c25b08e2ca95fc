package com.soldebex.crypto;

/**
 * Owns one native object identifier through handle. Zero means there is none or it has already
 * been released.
 */
public class ObjectIdentifier {
    private long handle;
    public static native long CreateFromPredefined(int predefined);
    public static native long CreateFromDigestAlgorithm(int digestAlgorithmId);
    public static native long CreateFromIntArr(int[] intArr);
    public static native void Destroy(long self);
    public static native int[] GetRawValue(long self);
    public ObjectIdentifier(long handle) {
        this.handle = handle;
    }

    public ObjectIdentifier(Predefined predefined) {
        // The native object is created before this wrapper exists, and the returned handle is
        // stored unchanged.
        this(CreateFromPredefined(predefined.getCode()));
    }

    public ObjectIdentifier(DigestAlgorithm algorithm) {
        this(CreateFromDigestAlgorithm(algorithm.value));
    }

    public ObjectIdentifier(int[] rawValue) {
        this(CreateFromIntArr(rawValue));
    }

    public final long getHandle() {
        return this.handle;
    }

    public final void release() {
        // The zero check makes release idempotent, so a later call or the finalizer after an
        // explicit release does not destroy the handle twice.
        if (this.handle != 0L) {
            Destroy(this.handle);
            this.handle = 0L;
        }
    }

    public final int[] getRawValue() {
        return GetRawValue(this.handle);
    }

    @Override
    public final void finalize() {
        this.release();
    }

    /**
     * The codes are passed to native code, so each constant must keep its number.
     */
    public enum Predefined {
        common_name(0),
        surname(1),
        country_name(2),
        locality_name(3),
        state_or_province_name(4),
        street_address(5),
        organization_name(6),
        organizational_unit_name(7),
        SHA1(8),
        SHA256(9),
        SHA384(10),
        SHA512(11),
        RIPEMD160(12),
        RSA_encryption_PKCS1(13);

        private final int code;

        Predefined(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }
    }
}
