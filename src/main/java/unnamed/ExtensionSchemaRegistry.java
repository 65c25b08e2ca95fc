package unnamed;

/**
 * Holds the lite extension schema and, when its class can be loaded by reflection, the full one.
 */
public final class ExtensionSchemaRegistry {

    public static final LiteExtensionSchema liteSchema = new LiteExtensionSchema();

    public static final ExtensionSchemaBase<?> fullSchema;

    static {
        SchemaRuntime runtime = SchemaRuntime.DEFAULT;
        ExtensionSchemaBase schema;
        try {
            // Any failure to load or construct the class is caught, so fullSchema ends up null and
            // callers must handle that.
            schema = (ExtensionSchemaBase) Class.forName("androidx.glance.appwidget.protobuf.ExtensionSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception unused) {
            // The full runtime is optional; fall back to no full schema.
            schema = null;
        }
        fullSchema = schema;
    }
}
