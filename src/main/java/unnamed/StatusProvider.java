package unnamed;

public interface StatusProvider {

    StatusConfig getConfig();

    boolean isActive();

    int getVersion();
}
