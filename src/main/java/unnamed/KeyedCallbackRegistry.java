package unnamed;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class KeyedCallbackRegistry {
    @NotNull
    public HashMap callbacks;

    public static final String joinLines(KeyedCallbackRegistry registry, String str, String str2) {
        registry.getClass();
        return str + "\n" + str2;
    }

    public final void invokeIfPresent(int key, Function1 function1) {
        Boolean present;
        if (this.callbacks.containsKey(ComponentDispatcher.getPropertyName(key)) == false) {
            present = null;
        } else {
            present = Boolean.TRUE;
        }
        if (present != null) {
            function1.invoke(present);
        }
    }
}
