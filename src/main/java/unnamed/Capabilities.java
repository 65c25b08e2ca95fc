package unnamed;

/**
 * Three separate flags, each left entirely to the implementation.
 */
public interface Capabilities {
	boolean isEnabled();
	
	boolean isVisible();
	
	boolean isSelected();
}
