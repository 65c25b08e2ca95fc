package unnamed;

import java.util.Arrays;

/**
 * Builds a text of the form name{a=1, b} from appended values.
 */
public final class ValueBuilder {

    /**
     * The head is a sentinel node; the real values start at head.next.
     */
    public final ValueNode head = new ValueNode();
    public ValueNode tail = this.head;
    public final String name;

    public ValueBuilder(String str) {
        this.name = str;
    }

    public final void append(Object obj, String str) {
        ValueNode node = new ValueNode();
        this.tail.next = node;
        this.tail = node;
        node.value = obj;
        node.name = str;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(32);
        sb.append(this.name);
        sb.append('{');
        String str = "";
        for (ValueNode node = this.head.next; node != null; node = node.next) {
            Object obj = node.value;
            sb.append(str);
            String str2 = node.name;
            // A value without a name is printed on its own, with no equals sign.
            if (str2 != null) {
                sb.append(str2);
                sb.append('=');
            }
            if (obj != null && obj.getClass().isArray()) {
                // Wrap the array so deepToString handles primitive arrays, then strip the outer brackets
                String deepToString = Arrays.deepToString(new Object[]{obj});
                sb.append(deepToString, 1, deepToString.length() - 1);
            } else {
                sb.append(obj);
            }
            str = ", ";
        }
        sb.append('}');
        return sb.toString();
    }
}
