package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class TextFormatPrinter {
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    /**
     * Writes indent spaces in chunks of at most 80, the size of SPACES; 0 or less writes nothing.
     */
    public static void appendIndent(int indent, StringBuilder buf) {
        while (indent > 0) {
            int n = Math.min(80, indent);
            indent -= n;
            buf.append(SPACES, 0, n);
        }
    }

    /**
     * Lists and maps repeat the same name per element, so repeated fields print as several lines.
     */
    public static void printField(StringBuilder buf, int indent, String name, Object field) {
        if (field instanceof List) {
            for (Object obj : (List) field) {
                printField(buf, indent, name, obj);
            }
        } else if (field instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) field).entrySet()) {
                printField(buf, indent, name, entry);
            }
        } else {
            buf.append('\n');
            appendIndent(indent, buf);
            if (!name.isEmpty()) {
                // camelCase field names are printed as snake_case
                StringBuilder buf2 = new StringBuilder();
                buf2.append(Character.toLowerCase(name.charAt(0)));
                for (int i = 1; i < name.length(); i++) {
                    char c = name.charAt(i);
                    if (Character.isUpperCase(c)) {
                        buf2.append("_");
                    }
                    buf2.append(Character.toLowerCase(c));
                }
                name = buf2.toString();
            }
            buf.append(name);
            if (field instanceof String) {
                buf.append(": \"");
                String text = (String) field;
                ByteString.LiteralByteString empty = ByteString.EMPTY;
                // Strings are escaped through their UTF-8 bytes, the same as byte fields.
                buf.append(ViewFinder.escape(new ByteString.LiteralByteString(text.getBytes(ProtoCharsets.UTF_8))));
                buf.append('\"');
            } else if (field instanceof ByteString) {
                buf.append(": \"");
                buf.append(ViewFinder.escape((ByteString) field));
                buf.append('\"');
            } else if (field instanceof GeneratedMessageLite) {
                buf.append(" {");
                // Nested messages indent by two and close on their own line.
                printMessage((GeneratedMessageLite) field, buf, indent + 2);
                buf.append("\n");
                appendIndent(indent, buf);
                buf.append("}");
            } else if (field instanceof Map.Entry) {
                buf.append(" {");
                Map.Entry<?, ?> entry2 = (Map.Entry) field;
                int entryIndent = indent + 2;
                printField(buf, entryIndent, "key", entry2.getKey());
                printField(buf, entryIndent, "value", entry2.getValue());
                buf.append("\n");
                appendIndent(indent, buf);
                buf.append("}");
            } else {
                buf.append(": ");
                buf.append(field);
            }
        }
    }

    /**
     * Finds fields by reflection on accessor names; TreeMap prints fields in sorted getter-name
     * order.
     */
    public static void printMessage(GeneratedMessageLite message, StringBuilder buf, int indent) {
        Set<String> setters = new HashSet<>();
        Map<String, Method> hasMethods = new HashMap<>();
        Map<String, Method> getters = new TreeMap<>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    setters.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hasMethods.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        getters.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            String string = entry.getKey().substring(3);
            // getXList returning List is a repeated field printed as X; OrBuilder lists and a bare
            // getList are excluded.
            if (string.endsWith("List") && !string.endsWith("OrBuilderList") && !string.equals("List")) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    printField(buf, indent, string.substring(0, string.length() - 4), GeneratedMessageLite.invokeGetter(getter, message));
                    continue;
                }
            }
            // getXMap returns a map field, only if public and not deprecated.
            if (string.endsWith("Map") && !string.equals("Map")) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(Map.class) && !getter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter.getModifiers())) {
                    printField(buf, indent, string.substring(0, string.length() - 3), GeneratedMessageLite.invokeGetter(getter, message));
                    continue;
                }
            }
            // A field counts only if it has a setter; a Bytes getter paired with a plain getter of
            // the same base is skipped to avoid printing it twice.
            if (!setters.contains("set" + string) || (string.endsWith("Bytes") && getters.containsKey("get" + string.substring(0, string.length() - 5)))) {
                continue;
            }
            Method getter2 = entry.getValue();
            Method hasMethod = hasMethods.get("has" + string);
            if (getter2 != null) {
                Object value = GeneratedMessageLite.invokeGetter(getter2, message);
                boolean z = true;
                if (hasMethod == null) {
                    // without a has-method, only values that differ from the default are printed
                    if (value instanceof Boolean) {
                        if (!((Boolean) value).booleanValue()) {
                            z = false;
                        }
                    } else if (value instanceof Integer) {
                        if (((Integer) value).intValue() == 0) {
                            z = false;
                        }
                    } else if (value instanceof Float) {
                        // Raw bits mean -0.0 still counts as set.
                        if (Float.floatToRawIntBits(((Float) value).floatValue()) == 0) {
                            z = false;
                        }
                    } else if (value instanceof Double) {
                        if (Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0) {
                            z = false;
                        }
                    } else if (value instanceof String) {
                        z = !value.equals("");
                    } else if (value instanceof ByteString) {
                        z = !value.equals(ByteString.EMPTY);
                    } else if (value instanceof MessageLite) {
                        // An empty message is recognised by identity with its default instance.
                        if (value == ((MessageLite) value).getDefaultInstanceForType()) {
                            z = false;
                        }
                    } else if (value instanceof Enum) {
                        if (((Enum) value).ordinal() == 0) {
                            z = false;
                        }
                    }
                } else {
                    // With a has-method, presence decides, even for default values.
                    z = ((Boolean) GeneratedMessageLite.invokeGetter(hasMethod, message)).booleanValue();
                }
                if (z) {
                    printField(buf, indent, string, value);
                }
            }
        }
        if (message instanceof GeneratedMessageLite.ExtendableMessage) {
            Iterator iterator = ((GeneratedMessageLite.ExtendableMessage) message).extensions.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry2 = (Map.Entry) iterator.next();
                ((GeneratedMessageLite.ExtensionDescriptor) entry2.getKey()).getClass();
                // Every extension is printed under the same label.
                printField(buf, indent, "[0]", entry2.getValue());
            }
        }
        UnknownFieldSet unknownFields = message.unknownFields;
        if (unknownFields != null) {
            UnknownFieldSet unknownFieldSet = unknownFields;
            for (int i = 0; i < unknownFieldSet.count; i++) {
                // Unknown fields print by field number: the tag shifted right by 3 drops the wire
                // type.
                printField(buf, indent, String.valueOf(unknownFieldSet.tags[i] >>> 3), unknownFieldSet.values[i]);
            }
        }
    }
}
