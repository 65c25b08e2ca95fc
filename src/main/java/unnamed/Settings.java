package unnamed;

import java.util.ArrayList;

public final class Settings {

    /**
     * Immutable snapshot of a builder's payload and tag taken at construction.
     */
    public static final class Config {
        public final String tag;
        public final Payload payload;

        /**
         * Later changes to the builder do not affect this config.
         */
        public Config(ConfigBuilder builder) {
            this.payload = builder.payload;
            this.tag = builder.tag;
        }

        public static final class ConfigBuilder{
            public Payload payload;
            public String tag;
        }
    }

    public boolean visible;
    public boolean enabled;
    public ArrayList items;
    public Header header;
    public String title;
    public String subtitle;
    public Settings.Options options;

    public static final class Options {}
}
