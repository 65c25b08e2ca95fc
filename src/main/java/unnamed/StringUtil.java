/*
 * Puts the label before the value: prefix(3, "page ") gives "page 3".
 */
package unnamed;

/**
 * Builds log lines of the PDF view: a label followed by a value.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static String prefix(long value, String label) {
        return label + value;
    }
}
