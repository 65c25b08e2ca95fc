package unnamed;

import android.os.Trace;

import java.util.List;

public final class RegistryProvider implements ValueSupplier {
    public final com.bumptech.glide.Glide glide;
    public boolean initializing;
    public final List modules;
    public final GeneratedModule componentFactory;

    public RegistryProvider(com.bumptech.glide.Glide glide, List modules, GeneratedModule componentFactory) {
        this.glide = glide;
        this.modules = modules;
        this.componentFactory = componentFactory;
    }

    @Override
    public final Object get() {
        // Fails fast when building the registry reaches get() again on this provider, instead of
        // recursing without end.
        if (this.initializing) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        // The trace section is always closed in the finally block on this same thread.
        Trace.beginSection(TraceTags.truncate("Glide registry"));
        this.initializing = true;
        try {
            return RegistryBuilder.build(this.glide, this.modules, this.componentFactory);
        } finally {
            this.initializing = false;
            Trace.endSection();
        }
    }
}
