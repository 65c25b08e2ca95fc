package unnamed;

/**
 * Supplies a size as an int. The unit is up to each implementation.
 */
public interface SizeProvider {
   int getSize();
}
