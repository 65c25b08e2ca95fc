package unnamed;

public final class IndexConstants {
    public static final int defaultIndex;

    static {
        // Fixed at zero. Creating IndexDefaults here runs its initialisation.
        defaultIndex = 0;
        new IndexDefaults();
    }
}
