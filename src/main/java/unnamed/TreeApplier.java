package unnamed;

public interface TreeApplier<T> {

  void insertTopDown(int index, T node);

  void down(T node);

  /**
   * Only a current node that implements NodeLifecycleCallback is told of reuse; any other node is
   * left untouched.
   */
  default void reuse() {
    T current = getCurrent();
    NodeLifecycleCallback callback;
    if (current instanceof NodeLifecycleCallback) {
      callback = (NodeLifecycleCallback) current;
    } else {
      callback = null;
    }
    if (callback != null) {
      callback.onReuse();
    }
  }

  void move(int from, int to, int count);

  void remove(int index, int count);

  void up();

  void insertBottomUp(int index, T node);

  default void onEndChanges() {
  }

  T getCurrent();
}
