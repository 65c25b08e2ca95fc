package unnamed;

public final class Fido2CallbacksStub extends BinderStubBase {
    public final Fido2Callbacks callbacks;

    public Fido2CallbacksStub(final Fido2Callbacks callbacks) {
        this.callbacks = callbacks;
        // Registers this stub as the local implementation for the IFido2AppCallbacks descriptor.
        attachInterface(this, "com.google.android.gms.fido.fido2.internal.regular.IFido2AppCallbacks");
    }
}
