package unnamed;

import org.jetbrains.annotations.NotNull;

public final class Defaults {

  /**
   * Always refers to the shared default preset.
   */
  @NotNull
  public static final Preset defaultValue = Presets.DEFAULT;

}
