package unnamed;

import org.jetbrains.annotations.NotNull;

public interface GalleroFeature {
    boolean isAvailable();

    public static final class Instances {
        @NotNull
        public static final FirstFeatureImpl firstInstance;
        @NotNull
        public static final SecondFeatureImpl secondInstance;

        static {
            FirstFeatureImpl firstFeatureImpl = new FirstFeatureImpl();
            firstInstance = firstFeatureImpl;
            SecondFeatureImpl secondFeatureImpl = new SecondFeatureImpl();
            secondInstance = secondFeatureImpl;
        }
    }
}
