package unnamed;

public final class SettingsMessage extends BaseMessage implements MessageMarker {
  private static final SettingsMessage DEFAULT_INSTANCE;
  static {
    SettingsMessage defaultInstance = new SettingsMessage();
    DEFAULT_INSTANCE = defaultInstance;
    BaseMessage.registerDefaultInstance(SettingsMessage.class, defaultInstance);
  }

  private int bitField0_;
  private int state_;
  private boolean enabled_;
  private double amount_;
  private ProtoList payload_ = ProtoListImpl.EMPTY;
  private String label_ = "";
  private String detail_ = "";

  public final int getStateNumber() {
    int i;
    switch (this.state_) {
      case 0:
        i = 1;
        break;
      case 1:
        i = 2;
        break;
      case 2:
        i = 3;
        break;
      case 3:
        i = 4;
        break;
      case 4:
        i = 5;
        break;
      default:
        i = 0;
    }
    // Unknown states fall back to the first value.
    if (i == 0)
      return 1;
    return i;
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke) {
    switch (methodToInvoke - 1) {
      default:
        throw null;
      case 3:
        return new SettingsMessage();
      case 2:
        Object[] arrayOfObject = {"", "", StateVerifier.INSTANCE, "", SettingsMessage.class, "", "", "", ""};
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", arrayOfObject);
      case 4:
        return new SettingsMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 0:
        return (byte) 1;
    }
  }

  public final double getAmount() {
    return this.amount_;
  }

  public final String getLabel() {
    return this.label_;
  }

  public final String getDetail() {
    return this.detail_;
  }

  public final ProtoList getPayload() {
    return this.payload_;
  }

  public final boolean isEnabled() {
    return this.enabled_;
  }

  public final boolean hasDetail() {
    return (0x8 & this.bitField0_) != 0;
  }

  public final boolean hasPayload() {
    return (0x10 & this.bitField0_) != 0;
  }

  public final boolean hasLabel() {
    return (0x4 & this.bitField0_) != 0;
  }
}
