package unnamed;

public final class ConsumerAdapter implements Consumer {
    public final int kind;
    public final Object object;

    public ConsumerAdapter(Object obj, int i) {
        this.kind = i;
        this.object = obj;
    }

    @Override
    public final void accept(Object obj) {
        // kind fixes how object and obj are cast: 0 for the fragment path, any other value for the
        // camera listener. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                FragmentResult fragmentResult = (FragmentResult) obj;
                androidx.fragment.app.s fragmentManager = (androidx.fragment.app.s) this.object;
                if (fragmentManager.J()) {
                    fragmentManager.r(fragmentResult.requestKey, false);
                    break;
                }
                break;
            default:
                ((CameraCallbacks.Listener) this.object).onResult((androidx.camera.core.q.f) obj);
                break;
        }
    }
}
