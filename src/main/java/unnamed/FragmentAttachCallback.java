package unnamed;

public interface FragmentAttachCallback {
    /**
     * Receives the host instance and returns nothing, so any result comes only through side
     * effects.
     */
    void attach(androidx.fragment.app.o host);
}
