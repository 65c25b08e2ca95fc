package unnamed;

/**
 * The stored value is an explicit number, separate from ordinal().
 */
public enum Priority {
    LOW(0),
    HIGH(1);

    public final int value;

    Priority(int value) {
        this.value = value;
    }
}
