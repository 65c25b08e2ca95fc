package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class BooleanArrayList extends AbstractProtobufList implements BooleanList, RandomAccess {
    /**
     * Invariant: size <= array.length. Slots from size onward are spare capacity.
     */
    public boolean[] array;
    public int size;

    static {
        new BooleanArrayList(new boolean[0], 0, false);
    }

    public BooleanArrayList() {
        // Default capacity is 10, and the list is mutable.
        this(new boolean[10], 0, true);
    }

    public BooleanArrayList(boolean[] array, int size, boolean isMutable) {
        super(isMutable);
        this.array = array;
        this.size = size;
    }

    /**
     * Shifts the tail left over [fromIndex, toIndex), e.g. size 5 with range 1..3 leaves size 3.
     * Other bounds are checked only by System.arraycopy.
     */
    public void removeRange(int fromIndex, int toIndex) {
        this.ensureMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        } else {
            System.arraycopy(this.array, toIndex, this.array, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            this.modCount++;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BooleanArrayList)) {
            // Other list types are compared by the superclass.
            return super.equals(o);
        } else {
            BooleanArrayList other = (BooleanArrayList) o;
            if (this.size != other.size) {
                return false;
            } else {
                boolean[] arr = other.array;

                // Only the first size slots count. Spare capacity never affects equality.
                for (int i = 0; i < this.size; ++i) {
                    if (this.array[i] != arr[i]) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    public int hashCode() {
        int result = 1;

        for (int i = 0; i < this.size; ++i) {
            boolean value = this.array[i];
            Charset charset = ProtoInternal.UTF_8;
            // 1231 and 1237 are Boolean.hashCode values, so the result matches List.hashCode for
            // the same elements.
            result = 31 * result + (value ? 1231 : 1237);
        }

        return result;
    }

    @Override
    public ProtoInternal.ProtobufList mutableCopyWithCapacity(int capacity) {
        // A capacity below size would drop elements, so it is rejected. The copy is always
        // mutable.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        } else {
            return new BooleanArrayList(Arrays.copyOf(this.array, capacity), this.size, true);
        }
    }

    public Object get(int index) {
        this.ensureIndexInRange(index);
        return this.array[index];
    }

    public int indexOf(Object element) {
        // Non-Boolean arguments, including null, are never found.
        if (!(element instanceof Boolean)) {
            return -1;
        } else {
            boolean unboxedElement = (Boolean) element;
            int n = this.size;

            for (int i = 0; i < n; ++i) {
                if (this.array[i] == unboxedElement) {
                    return i;
                }
            }

            return -1;
        }
    }

    public boolean contains(Object element) {
        return this.indexOf(element) != -1;
    }

    public int size() {
        return this.size;
    }

    public Object set(int index, Object element) {
        // Unboxing comes before the mutability check, so null throws NullPointerException even on
        // an immutable list.
        boolean value = (Boolean) element;
        this.ensureMutable();
        this.ensureIndexInRange(index);
        boolean toReturn = this.array[index];
        this.array[index] = value;
        return toReturn;
    }

    public boolean add(Object element) {
        this.addBoolean((Boolean) element);
        return true;
    }

    public void add(int index, Object element) {
        boolean value = (Boolean) element;
        this.ensureMutable();
        // index may equal size, which appends at the end.
        if (index >= 0 && index <= this.size) {
            // If there is room, the tail shifts right in place. Otherwise both halves are copied
            // into a larger array, leaving a gap at index.
            if (this.size < this.array.length) {
                System.arraycopy(this.array, index, this.array, index + 1, this.size - index);
            } else {
                boolean[] newArray = new boolean[ArrayCapacity.scale(this.size, 3, 2, 1)];
                System.arraycopy(this.array, 0, newArray, 0, index);
                System.arraycopy(this.array, index, newArray, index + 1, this.size - index);
                this.array = newArray;
            }

            this.array[index] = value;
            ++this.size;
            ++this.modCount;
        } else {
            throw new IndexOutOfBoundsException(StringBuilders.build(index, "Index:", ", Size:").append(this.size).toString());
        }
    }

    public Object remove(int index) {
        this.ensureMutable();
        this.ensureIndexInRange(index);
        boolean value = this.array[index];
        // Removing the last element needs no shift.
        if (index < this.size - 1) {
            System.arraycopy(this.array, index + 1, this.array, index, this.size - index - 1);
        }

        --this.size;
        ++this.modCount;
        return value;
    }

    public boolean addAll(Collection collection) {
        this.ensureMutable();
        Charset charset = ProtoInternal.UTF_8;
        // throws NullPointerException for a null collection
        collection.getClass();
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        } else {
            BooleanArrayList list = (BooleanArrayList) collection;
            if (list.size == 0) {
                return false;
            } else {
                // Guards against int overflow of size + list.size. For example, size MAX_VALUE-1
                // plus 2 more throws OutOfMemoryError.
                int overflow = Integer.MAX_VALUE - this.size;
                if (overflow < list.size) {
                    throw new OutOfMemoryError();
                } else {
                    int newSize = this.size + list.size;
                    if (newSize > this.array.length) {
                        // Grows to exactly newSize, leaving no spare capacity.
                        this.array = Arrays.copyOf(this.array, newSize);
                    }

                    System.arraycopy(list.array, 0, this.array, this.size, list.size);
                    this.size = newSize;
                    ++this.modCount;
                    return true;
                }
            }
        }
    }

    public void addBoolean(boolean element) {
        this.ensureMutable();
        // The array grows only when it is full.
        if (this.size == this.array.length) {
            boolean[] newArray = new boolean[ArrayCapacity.scale(this.size, 3, 2, 1)];
            System.arraycopy(this.array, 0, newArray, 0, this.size);
            this.array = newArray;
        }

        this.array[this.size++] = element;
    }

    public void ensureIndexInRange(int index) {
        // Valid indices run from 0 to size-1. Capacity beyond size is never readable.
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(StringBuilders.build(index, "Index:", ", Size:").append(this.size).toString());
        }
    }
}
