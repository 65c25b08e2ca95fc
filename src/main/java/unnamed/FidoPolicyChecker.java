package unnamed;

public final class FidoPolicyChecker implements FlagCheck {
    public static final BooleanFlag fidoClient;

    static {
        int i = FlagDefaults.defaultValue;
        Object[] array = FlagArrays.emptyArray;
        new FlagNamespace("FIDO");
        fidoClient = new BooleanFlag(Boolean.FALSE);
    }

    public FidoPolicyChecker() {
    }

    @Override
    public final boolean isEnabled() {
        fidoClient.get();
        throw null;
    }
}
