package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Measures a flow row for a given item count. The orientation is fixed to horizontal and the
 * arrangement starts at the start edge.
 */
public final class ArrangementMeasureLambda extends LambdaBase implements Function1 {

    public final LayoutScope scope;
    public final long constraints;
    public final RowArrangement arrangement;
    public final long spacing;
    public final AlignmentSpecs.Alignment verticalAlignment;
    public final int mode;

    public ArrangementMeasureLambda(LayoutScope layoutScope, long j, RowArrangement rowArrangement, long j2, AlignmentSpecs.Alignment alignment, int i) {
        super(1);
        // This local is never read. The measurement below always uses Horizontal.
        Orientation orientation = Orientation.Vertical;
        this.scope = layoutScope;
        this.constraints = j;
        this.arrangement = rowArrangement;
        this.spacing = j2;
        this.verticalAlignment = alignment;
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is the item count passed to FlowMeasure.
        int intValue = ((Number) obj).intValue();
        LayoutScope scope = this.scope;
        Constraints2 layoutDirection = scope.getLayoutDirection();
        Orientation orientation = Orientation.Horizontal;
        AlignmentSpecs.Horizontal horizontal = ArrangementDefaults.INSTANCE.start;
        AlignmentSpecs.Alignment verticalAlignment = this.verticalAlignment;
        // The false argument and the mode are passed through unchanged on every call.
        return FlowMeasure.measure(scope, intValue, this.constraints, this.arrangement, this.spacing, orientation, horizontal, verticalAlignment, layoutDirection, false, this.mode);
    }
}
