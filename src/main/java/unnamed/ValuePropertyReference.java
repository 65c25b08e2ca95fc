package unnamed;

public final class ValuePropertyReference extends PropertyReferenceBase {
  @Override
  public final Object get() {
    ProgressState progressState = (ProgressState) receiver;

    return progressState.getValue();
  }

  public ValuePropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
    super(receiver, owner, name, signature, flags);
  }
}
