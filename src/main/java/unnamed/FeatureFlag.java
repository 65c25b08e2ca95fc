package unnamed;

public interface FeatureFlag {

    boolean isEnabled();
}
