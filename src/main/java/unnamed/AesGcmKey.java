package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class AesGcmKey extends AeadKeyBase {
    public static final class Builder {
        public AesGcmParams keyParameters;
        public BasePresenter keyMaterial;
        public Integer idRequirement;

        /**
         * Validates parameters, key material, size and ID rules together before creating the key.
         */
        public final AesGcmKey build() throws GeneralSecurityException {
            if (keyParameters == null || keyMaterial == null) {
                throw new GeneralSecurityException("Cannot build without parameters and/or key material");
            }
            // The key material length in bytes must equal the size declared in the parameters, for
            // example 16 for a 16-byte key.
            if (keyParameters.keySizeBytes != ((ImmutableBytes) keyMaterial.bytes).data.length) {
                throw new GeneralSecurityException("Key size mismatch");
            }
            // Prefixed variants need an ID requirement and the no-prefix variant must not have
            // one; either mismatch is rejected.
            if (keyParameters.variant != AesGcmParams.Variant.NO_PREFIX && idRequirement == null) {
                throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
            }
            if (keyParameters.variant == AesGcmParams.Variant.NO_PREFIX && idRequirement != null) {
                throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
            }
            // The output prefix is a marker byte followed by the big-endian key id
            if (keyParameters.variant == AesGcmParams.Variant.NO_PREFIX) {
                ImmutableBytes.copyFrom(new byte[0]);
            } else if (keyParameters.variant == AesGcmParams.Variant.PREFIX_TYPE_0) {
                // Five bytes: one marker byte, then the four-byte big-endian ID, so an ID of 1
                // gives 00 00 00 00 01.
                ImmutableBytes.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(idRequirement).array());
            } else if (keyParameters.variant == AesGcmParams.Variant.PREFIX_TYPE_1) {
                ImmutableBytes.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(idRequirement).array());
            } else {
                // Any variant not handled above fails fast, so new variants need a branch here.
                throw new IllegalStateException("Unknown AesGcmParameters.Variant: " + keyParameters.variant);
            }
            return new AesGcmKey();
        }
    }
}
