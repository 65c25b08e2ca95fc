/*
 * Joins a log message and a tile number. Both methods give the same string with no separator
 * added, so appendId(3, "tile ") gives "tile 3".
 */
package unnamed;

/**
 * Builds log lines of the PDF view's tile callbacks: a message followed by the tile's number.
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    public static String appendId(int id, String message) {
        return message + id;
    }

    public static String concat(int id, String message) {
        return message + id;
    }
}
