package unnamed;

import java.util.concurrent.Callable;

/**
 * 创建"internal.platform"对象，并注册"getVersion"方法。
 */
public final class PlatformModuleLoader implements Callable {
    @Override
    public final Object call() {
        BaseJsObject mockI = new ConstantResultFunction("internal.platform");
        mockI.properties.put("getVersion", new NativeFunction("getVersion"));

        return mockI;
    }
}
