package unnamed;

/**
 * Flow source that can both save its state and resolve a result.
 */
public interface MutableFlowSource<T> extends SerializationSaver<T>, ResultResolver<T> { }
