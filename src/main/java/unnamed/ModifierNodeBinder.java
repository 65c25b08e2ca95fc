package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ModifierNodeBinder extends androidx.compose.ui.d.c implements SuspendingHandler {
    @NotNull
    public Alignments.AlignmentSpec state;

    @Override
    public final Object perform(DrawScope drawScope, Object obj) {
        LayoutParentData parentData = obj instanceof LayoutParentData ? (LayoutParentData) obj : null;
        if (parentData == null) {
            parentData = new LayoutParentData(0);
        }
        int defaultValue = CrossAxisAlignment.DEFAULT_VALUE;
        Alignments.AlignmentSpec alignmentSpec = this.state;
        CrossAxisAlignment.FromSpec alignment = new CrossAxisAlignment.FromSpec(alignmentSpec);
        parentData.crossAxisAlignment = alignment;
        return parentData;
    }
}
