package unnamed;

public interface ScalarValue<T> extends DeclarationContainer, Classifier, Annotated {
    String getDescription();

    String getLabel();

    @Override
    int hashCode();

    boolean isValue();

    boolean matchesValue(Object value);
}
