package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ItemMeasurer {
  int getItemCount();
  float getDensity();
  int getTotalSize();
  float getItemScale();
  @NotNull
  DimensionSize getSize();
  Object measure(int index, @NotNull UpdateSemanticsValues constraints);
}
