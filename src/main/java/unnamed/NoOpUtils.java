package unnamed;

/**
 * Holds a method that does nothing.
 */
public final class NoOpUtils {
  public static void noOp(){}
}
