package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CenterOffsetAction implements Function1 {

  public final int outerWidth;
  public final PackedSize innerSize;
  public final int outerHeight;

  public CenterOffsetAction(int outerWidth, int outerHeight, PackedSize contentSize) {
    this.outerWidth = outerWidth;
    this.innerSize = contentSize;
    this.outerHeight = outerHeight;
  }

  @Override
  public final Object invoke(Object place) {
      PackedSize.PlaceableResult placeable = (PackedSize.PlaceableResult) place;

      // Place the [width x height] box evenly in the outer size
      PackedSize innerSize = this.innerSize;
      int innerWidth = innerSize.width;
      // Example: an outer width of 101 and an inner width of 50 give 25.5 before rounding. An
      // inner size larger than the outer size gives a negative offset.
      int offsetX = DensityUtils.roundToInt((this.outerWidth - innerWidth) / 2F);
      int innerHeight = innerSize.height;
      int offsetY = DensityUtils.roundToInt((this.outerHeight - innerHeight) / 2F);

      PackedSize.PlaceableResult.placeAt(placeable, innerSize, offsetX, offsetY);

      return Unit.INSTANCE;
  }
}
