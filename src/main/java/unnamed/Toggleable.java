package unnamed;

/**
 * Exposes a checked state and a pressed state.
 */
public interface Toggleable {
  boolean isChecked();
  boolean isPressed();
}
