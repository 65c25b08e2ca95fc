package unnamed;

/**
 * Receives a subscription, zero or more results, then a completion or an error.
 */
public interface ResultObserver<T> {
    void onComplete();

    void onError(final Throwable exception);

    void onNext(final T result);

    void onSubscribe(final SubscriptionHandle subscription);
}
