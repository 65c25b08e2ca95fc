package unnamed;

public interface StateFlags {
    boolean isEnabled();

    boolean isVisible();
}
