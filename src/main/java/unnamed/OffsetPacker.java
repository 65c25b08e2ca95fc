package unnamed;

/**
 * Packs two floats into one long.
 */
public interface OffsetPacker {
    long packFloats(float x, float y);
}
