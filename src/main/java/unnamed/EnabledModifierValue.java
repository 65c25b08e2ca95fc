package unnamed;

import org.jetbrains.annotations.NotNull;

public final class EnabledModifierValue implements ContentSlot.iconValue {

  public final boolean enabled;

  public EnabledModifierValue(boolean z) {
    this.enabled = z;
  }

  @Override
  public final boolean equals(Object obj) {
    // Equality and the hash use only enabled, so two instances with the same flag are
    // interchangeable as map or set keys.
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof EnabledModifierValue)) {
      return false;
    }
    EnabledModifierValue enabledModifierValue = (EnabledModifierValue) obj;
    return this.enabled == enabledModifierValue.enabled;
  }

  @Override
  public final int hashCode() {
    return Boolean.hashCode(this.enabled);
  }

  @Override
  @NotNull
  public final String toString() {
    return StringUtils.appendClosing(new StringBuilder("EnabledModifier(enabled="), this.enabled, ')');
  }
}
