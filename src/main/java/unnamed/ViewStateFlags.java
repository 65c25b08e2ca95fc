package unnamed;

/**
 * Read-only state queries; nothing here changes the flags.
 */
public interface ViewStateFlags {
    boolean isActivated();

    boolean isChecked();

    boolean isEnabled();

    boolean isFocused();

    boolean isSelected();

    boolean isVisible();

    boolean isPressed();

    boolean isHovered();
}
