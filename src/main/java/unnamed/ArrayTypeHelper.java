package unnamed;

/**
 * Abstracts creating and sizing arrays of one type T.
 */
public interface ArrayTypeHelper<T> {
    String getTypeName();

    T newArray(int length);

    int sizeOf(T array);

    int getSize();
}
