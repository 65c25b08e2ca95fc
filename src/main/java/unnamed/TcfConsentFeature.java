package unnamed;

/**
 * Reads TCF measurement flags; only the consent-fix flag is kept and queried.
 */
public final class TcfConsentFeature implements TcfFlags {
    public static final ConfigFlag tcfConsentFixFlag;

    static {
        // The flags are registered at class load even when only one is stored.
        FlagFactory factory = new FlagFactory(FlagUris.contentUri(), true, true);
        tcfConsentFixFlag = factory.createBoolean("measurement.tcf.consent_fix", false);
        factory.createBoolean("measurement.tcf.client", true);
        factory.createLong(0L, "measurement.id.tcf");
    }

    @Override
    public final boolean isEnabled() {
        // Unboxing would throw if the flag value were null.
        return (Boolean) tcfConsentFixFlag.get();
    }
}
