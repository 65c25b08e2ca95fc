package unnamed;

/**
 * Callback that takes an untyped input and acts on it.
 */
public abstract class AbstractCallback<I> {

    public abstract void accept(Object input);
}
