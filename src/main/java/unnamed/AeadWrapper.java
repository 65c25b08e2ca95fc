package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

/** A primitive wrapper for Aead.*/
public final class AeadWrapper implements PrimitiveWrapper  {
  public static final Logger logger = Logger.getLogger(AeadWrapper.class.getName());
  public static final AeadWrapper INSTANCE = new AeadWrapper();

  /**
   * Aead that encrypts with the primary entry and decrypts by trying every entry whose output
   * prefix matches, then raw entries.
   */
  public static final class WrappedAead implements Aead {
    public final PrimitiveSet<Aead> primitiveSet;
    public final MonitoringClient.ContractItem encryptionContractItem;
    public final MonitoringClient.ContractItem decryptionContractItem;

    public WrappedAead(PrimitiveSet<Aead> primitiveSet) {
      this.primitiveSet = primitiveSet;

      // Annotations are read here, but both branches assign the same empty contract, so success
      // and failure logging goes to it either way.
      if (!primitiveSet.getMonitoringAnnotations().isEmpty()) {
        MonitoringClient client =
            MonitorRegistry.getLocalMonitoringClient();
        if (client == null) {
          client = MonitorRegistry.getDefaultMonitoringClient();
        }
        MonitoringBinding.getKeysetInfo(primitiveSet);
        // Both directions use the shared empty contract.
        this.encryptionContractItem = MonitoringBinding.EMPTY_CONTRACT;
        this.decryptionContractItem = MonitoringBinding.EMPTY_CONTRACT;
      } else {
        this.encryptionContractItem = MonitoringBinding.EMPTY_CONTRACT;
        this.decryptionContractItem = MonitoringBinding.EMPTY_CONTRACT;
      }
    }

    @Override
    public byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
        throws GeneralSecurityException {
      try {
        // The primary's identifier is prepended so decrypt can select candidate keys by prefix;
        // raw keys contribute no bytes here.
        byte[] output =
          ScalarUtils.concat(primitiveSet.getPrimary().getIdentifier(), primitiveSet.getPrimary().getPrimitive().encrypt(plaintext, associatedData));
        encryptionContractItem.logSuccess(
            primitiveSet.getPrimary().getKeyId(), plaintext.length);
        return output;
      } catch (GeneralSecurityException e) {
        // Failure is logged before rethrowing, so callers still see the original exception.
        encryptionContractItem.logFailure();
        throw e;
      }
    }

    @Override
    public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
        throws GeneralSecurityException {
      // The first 5 bytes are taken as the key prefix; a ciphertext of 5 bytes or fewer cannot
      // hold a prefixed payload and goes straight to raw keys.
      if (ciphertext.length > 5) {
        byte[] prefix = Arrays.copyOf(ciphertext, 5);
        byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
        // try non-raw keys
        for (PrimitiveSet.Entry<Aead> entry : primitiveSet.getEntriesByPrefix(prefix)) {
          try {
            // Only the bytes after the prefix are passed on, because the prefix was added outside
            // the primitive's own encryption.
            final byte[] output = entry.getPrimitive().decrypt(ciphertextNoPrefix, associatedData);
            decryptionContractItem.logSuccess(entry.getKeyId(), output.length);
            return output;
          } catch (GeneralSecurityException e) {
            logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
            // Continue with the remaining keys.
          }
        }
      }
      // try raw keys
      for (PrimitiveSet.Entry<Aead> entry : primitiveSet.getEntriesByPrefix(CryptoFormat.RAW_PREFIX)) {
        // Raw entries get the whole ciphertext, since they write no prefix; this also covers a
        // prefixed ciphertext that no prefixed key could open.
        try {
          final byte[] output = entry.getPrimitive().decrypt(ciphertext, associatedData);
          decryptionContractItem.logSuccess(entry.getKeyId(), output.length);
          return output;
        } catch (GeneralSecurityException e) {
          // Ignore raw keys
        }
      }

      // Reached only when every matching entry and every raw entry failed.
      decryptionContractItem.logFailure();
      throw new GeneralSecurityException("decryption failed");
    }
  }

  @Override
  public Aead wrap(final PrimitiveSet<Aead> primitives) {
    return new WrappedAead(primitives);
  }

  @Override
  public Class<Aead> getPrimitiveClass() {
    return Aead.class;
  }

  @Override
  public Class<Aead> getKeyClass() {
    return Aead.class;
  }
}
