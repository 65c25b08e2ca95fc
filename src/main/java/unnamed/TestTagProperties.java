package unnamed;

import org.jetbrains.annotations.NotNull;

/** Holds the semantics property key TestTagsAsResourceId. */
public final class TestTagProperties {
  @NotNull
  public static final PropertyKey<Boolean> testTagsAsResourceId =
      new PropertyKey<>(
          "TestTagsAsResourceId",
          false,
          BooleanPropertyMerger.INSTANCE);
}
