package unnamed;

import android.content.Context;

public final class ComponentFactory {

    public static ComponentSpec<?> createVersionComponent(
            String str, String str1) {
        LibraryVersionEntry entry = new LibraryVersionEntry(str, str1);
        ComponentSpec.Builder builder = ComponentSpec.setBuilder(LibraryVersionInfo.class);
        builder.type = 1;
        builder.factory = new CallbackDispatcher2(entry, 0);
        return builder.build();
    }

    public static ComponentSpec<?> createContextComponent(
            String str, StringProvider<Context> stringProvider) {
        ComponentSpec.Builder builder = ComponentSpec.setBuilder(LibraryVersionInfo.class);
        builder.type = 1;
        builder.add(DependencySpec.required(Context.class));
        builder.factory = new ContextVersionFactory(str, stringProvider);
        return builder.build();
    }

    public interface StringProvider<T> {
        String extract(Context context);
    }
}
