package unnamed;

/**
 * Has no members of its own; everything it offers comes from Wrapper2.
 */
public final class GenericWrapper<T> implements Wrapper2<T> {
}
