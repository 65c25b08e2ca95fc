package unnamed;

public final class SchemaHolder {
    /**
     * Null whenever lookup or construction fails, because every exception is swallowed; users of
     * fullSchema must handle null.
     */
    public static final NewInstanceFactory fullSchema = loadSchemaForFullRuntime();
    public static final LiteNewInstanceFactory liteSchema = new LiteNewInstanceFactory();

    // The full runtime schema is optional; null is used when it cannot be created.
    private static NewInstanceFactory loadSchemaForFullRuntime() {
        try {
            Class<?> clazz = Class.forName("com.google.crypto.tink.shaded.protobuf.NewInstanceSchemaFull");
            return (NewInstanceFactory) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {

        }
        return null;
    }
}
