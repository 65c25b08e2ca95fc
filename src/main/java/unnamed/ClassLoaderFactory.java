package unnamed;

import dalvik.system.DelegateLastClassLoader;

public final class ClassLoaderFactory {
    /**
     * Delegate-last lookup: classes in libraryPath are searched before the parent loader.
     */
    public static DelegateLastClassLoader createDelegateLastLoader(ClassLoader parent, String libraryPath) {
        return new DelegateLastClassLoader(libraryPath, parent);
    }
}
