package unnamed;

import androidx.compose.ui.Modifier;

import org.jetbrains.annotations.NotNull;

/** Node that can provide intrinsic size measurements. */
public abstract class IntrinsicMeasureNode extends Modifier.Node implements MeasuringNode {
  @Override
  public final int minIntrinsicHeight(
      @NotNull IntrinsicScope $this$minIntrinsicHeight, @NotNull IntrinsicMeasurable measurable, int width) {
    return measurable.minIntrinsicHeight(width);
  }

  @Override
  public final int maxIntrinsicHeight(
      @NotNull IntrinsicScope $this$maxIntrinsicHeight, @NotNull IntrinsicMeasurable measurable, int width) {
    return measurable.maxIntrinsicHeight(width);
  }

  @Override
  public final int minIntrinsicWidth(
      @NotNull IntrinsicScope $this$minIntrinsicWidth, @NotNull IntrinsicMeasurable measurable, int height) {
    return measurable.minIntrinsicWidth(height);
  }

  @Override
  public final int maxIntrinsicWidth(
      @NotNull IntrinsicScope $this$maxIntrinsicWidth, @NotNull IntrinsicMeasurable measurable, int height) {
    return measurable.maxIntrinsicWidth(height);
  }
}
