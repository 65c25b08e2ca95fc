package unnamed;

/**
 * State that can also receive values, adding no members of its own.
 */
public interface Contract<T> extends BaseState<T>, StateSink {
}
