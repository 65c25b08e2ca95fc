package unnamed;

public final class ActivityLauncher extends AbstractCallback<Object> {
    public final ActivityResultRegistry registry;
    public final String key;
    public final IntentResultContract<Object, Object> contract;

    public ActivityLauncher(ActivityResultRegistry registry, String key, IntentResultContract<Object, Object> contract) {
        super();
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    /**
     * Fails fast with IllegalStateException when the key has no request code in the registry.
     */
    @Override
    public final void accept(Object input) {
        ActivityResultRegistry registry = this.registry;
        IntentResultContract<Object, Object> contract = this.contract;
        Object requestCode = registry.keyToRequestCode.get(this.key);
        if (requestCode == null) {
            String message = "Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().";
            throw new IllegalStateException(message.toString());
        }
        int requestCode1 = ((Number) requestCode).intValue();
        // The key is marked as launched before dispatch and unmarked if dispatch throws, so a
        // failed launch is not left waiting for a result.
        registry.launchedKeys.add(this.key);
        try {
            registry.dispatch(requestCode1, contract, input);
        } catch (Exception e) {
            registry.launchedKeys.remove(this.key);
            throw e;
        }
    }

    /**
     * Releases this launcher's key in the registry.
     */
    public final void unregister() {
        registry.release(this.key);
    }
}
