package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds two linked node lists, named front and back.
 */
public final class DoubleBufferedSet<T extends LinkedNodeList.Node<T>> {
    @NotNull
    public LinkedNodeList<T> front = new LinkedNodeList();
    @NotNull
    public LinkedNodeList<T> back = new LinkedNodeList();
}
