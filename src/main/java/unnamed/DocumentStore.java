package unnamed;

/**
 * Store contract for documents, adding no members of its own.
 */
public interface DocumentStore extends StoreBase {
}
