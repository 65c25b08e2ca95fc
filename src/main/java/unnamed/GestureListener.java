package unnamed;

/**
 * Callbacks for gesture events; the drag and scroll events carry a long value.
 */
public interface GestureListener {
    public void onClick();

    public void onDown();

    public void onDrag(long value);

    public void onScroll(long value);

    public void onUp();

    public void onCancel();
}
