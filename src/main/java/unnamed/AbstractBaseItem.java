package unnamed;

/**
 * Base for Item implementations; it adds no state or behaviour.
 */
public abstract class AbstractBaseItem implements Item {}
