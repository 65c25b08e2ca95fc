package unnamed;

public final class SdkUiDependency implements Provider2 {

    public final int kind;
    public final SdkUIComponent source;

    public SdkUiDependency(SdkUIComponent sdkUIComponent, int kind) {
        this.kind = kind;
        this.source = sdkUIComponent;
    }

    @Override
    public final Object get() {
        // Kind 0 requires source to be a ComponentProvider, or the cast throws ClassCastException.
        // Any other kind reads source directly.
        switch (this.kind) {
            case 0:
                return ((ComponentProvider) this.source).getContext();
            default:
                return this.source.getContext();
        }
    }
}
