package unnamed;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the callback only for items whose key is in the map, and then always with true.
 */
public final class MapNotifier {
    @NotNull
    public HashMap map;

    // Invokes the callback with true only when the item's key is present in the map.
    public final void notifyIfPresent(KeyedItem item, Function1 function1) {
        // A key mapped to a null value still counts as present, because containsKey is checked,
        // not get.
        Boolean orNull = !map.containsKey(item.key) ? null : Boolean.TRUE;
        if (orNull != null) {
            function1.invoke(orNull);
        }
    }
}
