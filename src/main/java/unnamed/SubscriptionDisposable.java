package unnamed;

public final class SubscriptionDisposable implements Disposable {

    public final Subscription subscription;

    public SubscriptionDisposable(Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Each call removes the wrapped subscription again, since no disposed flag is kept.
     */
    @Override // unnamed.Disposable
    public final void dispose() {
        this.subscription.remove();
    }
}
