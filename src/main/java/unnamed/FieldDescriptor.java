package unnamed;

/**
 * Describes one field: its name, type, validator, encoder and byte transformer.
 */
public abstract class FieldDescriptor {
    public abstract FieldType getType();

    public abstract FieldValidator<?> getValidator();

    public abstract FieldTransformer<?, byte[]> getTransformer();

    public abstract FieldEncoder getEncoder();

    public abstract String getName();
}
