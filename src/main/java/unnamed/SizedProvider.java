package unnamed;

/**
 * Supplies a count with primary and secondary modifier states.
 */
public interface SizedProvider {
    ComposeModifierState getPrimary();

    int getCount();

    ComposeModifierState getSecondary();
}
