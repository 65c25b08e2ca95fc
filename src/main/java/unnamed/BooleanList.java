package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * A list of primitive booleans backed by an array.
 */
public final class BooleanList extends MutabilityAwareList<Boolean> implements RandomAccess, PrimitiveBooleanList {

  static {
    // Builds an empty immutable instance once when the class loads.
    new BooleanList(new boolean[0], 0, false);
  }

  /** The backing store for the list. */
  public boolean[] elements;

  /** The number of elements in the list, distinct from the length of the array. */
  public int size;

  public BooleanList() {
    // Starts with room for 10 elements before the first resize.
    this(new boolean[10], 0, true);
  }

  /**
   * Takes the array as given without copying; size must not exceed its length.
   */
  public BooleanList(boolean[] elements, int size, boolean isMutable) {
    super(isMutable);
    this.elements = elements;
    this.size = size;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureMutable();
    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    // Shifts the tail left over the removed span; indices are not checked against size here.
    System.arraycopy(elements, toIndex, elements, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
    modCount++;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BooleanList)) {
      // Other list types fall back to element-by-element comparison in the superclass.
      return super.equals(o);
    }
    BooleanList other = (BooleanList) o;
    if (size != other.size) {
      return false;
    }

    final boolean[] arr = other.elements;
    // Only the first size slots count; unused capacity beyond size is ignored.
    for (int i = 0; i < size; i++) {
      if (elements[i] != arr[i]) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    for (int i = 0; i < size; i++) {
      // Uses the same 1231 and 1237 constants as Boolean.hashCode, so the hash matches a list of
      // boxed values; for [true], 31 + 1231 = 1262.
      result = (31 * result) + (elements[i] ? 1231 : 1237);
    }
    return result;
  }

  @Override
  public ProtoSupport.ResizableList withCapacity(int i) {
    // Shrinking below the element count would drop elements, so it is refused.
    if (i < size) {
      throw new IllegalArgumentException();
    }

    // The copy is always mutable, whatever this list's mutability.
    return new BooleanList(Arrays.copyOf(elements, i), size, true);
  }

  @Override
  public boolean add(Boolean element) {
    appendBoolean(element);
    return true;
  }

  @Override
  public void add(int index, Boolean element) {
    // Unboxing a null element throws NullPointerException before any change is made.
    boolean value = element;
    ensureMutable();
    // index equal to size is allowed and appends at the end.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(TextUtil.builderOf(index, "Index:", ", Size:").append(size).toString());
    }

    // With spare capacity the tail is shifted in place; otherwise both halves are copied into a
    // larger array, leaving the slot at index open.
    if (size < elements.length) {
      // Shift everything over to make room
      System.arraycopy(elements, index, elements, index + 1, size - index);
    } else {
      // Resize to 1.5x the size
      int length = MathUtil.scale(size, 3, 2, 1);
      boolean[] newArray = new boolean[length];

      // Copy the first part directly
      System.arraycopy(elements, 0, newArray, 0, index);

      // Copy the rest shifted over by one to make room
      System.arraycopy(elements, index, newArray, index + 1, size - index);
      elements = newArray;
    }

    elements[index] = value;
    size++;
    modCount++;
  }

  /**
   * Unlike add at an index, this path leaves modCount unchanged.
   */
  public void appendBoolean(boolean element) {
    ensureMutable();
    if (size == elements.length) {
      // Resize to 1.5x the size
      int length = MathUtil.scale(size, 3, 2, 1);
      boolean[] newArray = new boolean[length];

      System.arraycopy(elements, 0, newArray, 0, size);
      elements = newArray;
    }

    elements[size++] = element;
  }

  @Override
  public boolean addAll(Collection<? extends Boolean> collection) {
    ensureMutable();

    Objects.requireNonNull(collection);
    if (!(collection instanceof BooleanList)) {
      return super.addAll(collection);
    }

    BooleanList list = (BooleanList) collection;
    if (list.size == 0) {
      return false;
    }

    // Checks the remaining headroom so size plus the added count cannot overflow int.
    int overflow = Integer.MAX_VALUE - size;
    if (overflow < list.size) {
      // We can't actually represent a list this large.
      throw new OutOfMemoryError();
    }

    int newSize = size + list.size;
    if (newSize > elements.length) {
      // Grows only to the exact size needed, with no spare room.
      elements = Arrays.copyOf(elements, newSize);
    }

    // Adding a list to itself works because the source size was read before the copy.
    System.arraycopy(list.elements, 0, elements, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  @Override
  public Boolean set(int index, Boolean element) {
    boolean value = element;
    ensureMutable();
    checkIndex(index);
    boolean previousValue = elements[index];
    elements[index] = value;
    return previousValue;
  }

  @Override
  public Boolean remove(int index) {
    ensureMutable();
    checkIndex(index);
    boolean value = elements[index];
    // Removing the last element needs no shift.
    if (index < size - 1) {
      System.arraycopy(elements, index + 1, elements, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public boolean contains(Object o) {
    return indexOf(o) != -1;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public int indexOf(Object o) {
    // Nulls and non-Boolean values are never found.
    if (!(o instanceof Boolean)) {
      return -1;
    }

    boolean b = (Boolean) o;
    for (int i = 0, n = size(); i < n; i++) {
      if (elements[i] == b) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public Boolean get(int index) {
    checkIndex(index);
    return elements[index];
  }

  public void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(TextUtil.builderOf(index, "Index:", ", Size:").append(size).toString());
    }
  }
}
