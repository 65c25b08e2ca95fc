package unnamed;

public final class UnimplementedProvider implements StatusProvider {

  @Override
  public boolean isActive() {
    throw null;
  }

  @Override
  public int getVersion() {
    throw null;
  }

  @Override
  public StatusConfig getConfig() {
    throw null;
  }
}
