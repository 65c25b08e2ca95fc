package unnamed;

public final class Defaults2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // touches the class loader when the class is initialized
        Defaults2.class.getClassLoader();
    }
}
