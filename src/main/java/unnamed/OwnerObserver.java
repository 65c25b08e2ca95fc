package unnamed;

public final class OwnerObserver implements Observer {
    public final ValueOwner owner;

    public OwnerObserver(ValueOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Each observed value is passed to the owner unchanged, including null.
        this.owner.update(value);
    }
}
