package unnamed;

/**
 * Reports an outcome, either a Throwable on failure or a result on success.
 */
public interface ResultCallback4<V> {
    void onFailure(Throwable t);

    void onSuccess(V result);
}
