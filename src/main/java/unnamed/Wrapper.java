package unnamed;

import androidx.annotation.NonNull;

/**
 * Read-only view over a fixed options config.
 */
public class Wrapper implements ConfigHolder {

    public final OptionsConfig delegate;

    public Wrapper(@NonNull OptionsConfig config) {
        this.delegate = config;
    }

    @Override
    @NonNull
    public final OptionsConfig getConfig() {
        return this.delegate;
    }

    public static final class Builder implements ConfigBuilder<Wrapper> {
        public final MutableConfig values = MutableConfig.create();

        @NonNull
        public static Builder create(@NonNull OptionsConfig config) {
            Builder builder = new Builder();
            config.forEachOption(new OptionCopier(builder, config));
            return builder;
        }

        @NonNull
        public final Wrapper build() {
            return new Wrapper(ImmutableConfig.from(this.values));
        }

        @Override
        @NonNull
        public final MutableConfig getMutableConfig() {
            return this.values;
        }
    }
}
