package unnamed;

/**
 * Implementations build one CreatedInstance from the given CreationContext.
 */
public interface Creator {
	CreatedInstance create(CreationContext component);
}
