package unnamed;

/**
 * Has no members, so implementing it only tags a modifier element by type.
 */
public interface GlobalPositionAwareModifier extends ModifierElement {
}
