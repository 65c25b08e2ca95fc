package unnamed;

public interface ValueHolder<T> {

    /**
     * Get the value held by this {@link ValueHolder}.
     *
     * @return the value held by this {@link ValueHolder}
     */
    T getValue();

}
