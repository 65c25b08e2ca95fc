package unnamed;

/**
 * Represents a predicate (boolean-valued function) of an int-valued argument.
 */
public interface IntFilter {
    /**
     * Evaluates this filter on the given argument.
     *
     * @param i the input argument
     * @return {@code true} if the input argument matches the filter, otherwise {@code false}
     */
    boolean test(int i);
}
