package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MainDispatcherLoader {

    @NotNull
    public static final DelayProvider mainDispatcher = loadMainDispatcher();

    private static final DelayProvider loadMainDispatcher() {
        String str = null;
        try {
            str = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }
        if (str == null || !Boolean.parseBoolean(str)) {
            return DefaultEventLoop.INSTANCE;
        }
        MainDispatcherBase provider = DispatcherProvider.dispatcher;
        if (!(provider instanceof DelayProvider)) {
            return DefaultEventLoop.INSTANCE;
        }
        return (DelayProvider) provider;
    }
}
