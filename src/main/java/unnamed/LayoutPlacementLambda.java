package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutPlacementLambda extends Lambda implements Function1 {
	public final HorizontalScrollNode node;
	public final MeasuringScope measureScope;
	public final int index;
	public final PackedSize placeable;

	/**
	 * Captures what placement needs so the layout pass can reposition the child after measuring.
	 */
	public LayoutPlacementLambda(HorizontalScrollNode node, MeasuringScope measureScope, int index, PackedSize placeable) {
		super(1);
		this.node = node;
		this.measureScope = measureScope;
		this.index = index;
		this.placeable = placeable;
	}

	@Override
	public final Object invoke(Object o) {
		PackedSize.LayoutScope layout = (PackedSize.LayoutScope) o;
		int width = this.placeable.width;
		HorizontalScrollNode node = this.node;
		// Scroll position must be updated from the child's measured width before placing, since
		// the placement offset below reads it.
		HorizontalScrollNode.updateScrollPosition(node, this.measureScope, this.index, width, node.valueState.getValue().selection, this.measureScope.getLayoutDirection());
		// Shift the content left by the current scroll offset
		PackedSize.LayoutScope.placeAt(layout, this.placeable, -node.scrollPosition.offset.roundedValue(), 0);
		return Unit.INSTANCE;
	}
}
