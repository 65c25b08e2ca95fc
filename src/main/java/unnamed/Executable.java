package unnamed;

/**
 * A no-argument action with no result that declares no checked exceptions.
 */
public interface Executable {
  
  void run();
}
