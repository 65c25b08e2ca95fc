package unnamed;

import java.util.Arrays;

/**
 * Shared default options with enabled set to false and label unset.
 */
@Deprecated
public final class DefaultSettings implements ServiceApi.Options {
  public static final DefaultSettings DEFAULT;
  public final boolean enabled;
  public final String label;

  static {
    SettingsBuilder builder = new SettingsBuilder();
    builder.enabled = Boolean.FALSE;
    DEFAULT = new DefaultSettings(builder);
  }

  public DefaultSettings(SettingsBuilder builder) {

    enabled = builder.enabled;
    label = builder.label;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DefaultSettings)) {
      return false;
    }
    DefaultSettings obj = (DefaultSettings) o;

    // Equality and the hash both depend only on enabled and label. The null slot is the same for
    // every instance.
    if (Equality.equal(null, null)
            && this.enabled == obj.enabled
            && Equality.equal(label, obj.label)) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(
        new Object[] {
            null, this.enabled, label
        });
  }
}
