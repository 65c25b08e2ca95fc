package unnamed;

/**
 * Read once at class load; later changes to available processors are not seen.
 */
public final class ProcessorCount {
    public static final int PROCESSOR_COUNT;

    static {
        Runtime runtime = Runtime.getRuntime();
        PROCESSOR_COUNT = runtime.availableProcessors();
    }
}
