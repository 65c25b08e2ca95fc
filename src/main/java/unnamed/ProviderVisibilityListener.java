package unnamed;

public final class ProviderVisibilityListener implements VisibilityProvider.Listener {
    public final VisibilityProvider provider;

    public ProviderVisibilityListener(VisibilityProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Only hiding runs the handler. Becoming visible does nothing beyond a null check on
        // provider.
        if(!visible) {
            VisibilityProvider current = this.provider;
            current.handler.get().handle();
            return;
        }
        this.provider.getClass();
    }
}
