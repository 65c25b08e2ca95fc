package unnamed;

import java.util.List;

public final class FirstItemMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        // A null or empty list maps to null rather than throwing.
        if (list == null || list.size() <= 0) {
            return null;
        }
        return ((WorkSpec.Item) list.get(0)).getValue();
    }
}
