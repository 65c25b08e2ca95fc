package unnamed;

import java.util.Arrays;

public final class NamedNodeList {
    /**
     * The head is a sentinel that never holds a value. The list starts at head.next, and an empty
     * list prints as name{}.
     */
    public final NamedNodeList.Node head = new NamedNodeList.Node();
    public NamedNodeList.Node tail = head;
    public final String name;

    public NamedNodeList(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(32);
        builder.append(this.name);
        builder.append('{');
        NamedNodeList.Node current = head.next;
        String separator = "";
        while (current != null) {
            Object value = current.value;
            builder.append(separator);
            // Wrapping the array in another array and trimming the outer brackets prints its
            // contents. For example, int[]{1,2} gives "[[1, 2]]", which is cut to "[1, 2]".
            if (value != null && value.getClass().isArray()) {
                String arrayToString = Arrays.deepToString(new Object[]{value});
                builder.append(arrayToString, 1, arrayToString.length() - 1);
            } else {
                // A null value is appended as the text "null".
                builder.append(value);
            }
            current = current.next;
            separator = ", ";
        }
        return builder.append('}').toString();
    }

    public static class Node {
        public Object value;
        public NamedNodeList.Node next;
    }
}
