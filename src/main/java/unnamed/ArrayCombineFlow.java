package unnamed;

/**
 * Combines the given sources; adds no behaviour beyond FlowCombine.
 */
public final class ArrayCombineFlow<K, V> extends FlowCombine<K, V, V> {
    public ArrayCombineFlow(FlowNode node, FlowSource[] sources) {
        super(node, sources);
    }
}
