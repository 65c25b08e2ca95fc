package unnamed;

import java.util.List;

/**
 * List that can also take, expose and clear a snapshot of its elements.
 */
public interface SnapshotList extends List {
  List<?> getUnderlyingElements();

  Object snapshot();

  void clearSnapshot();
}
