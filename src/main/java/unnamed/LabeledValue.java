package unnamed;

public final class LabeledValue {
    public final int code;
    public final String label;

    public LabeledValue(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
