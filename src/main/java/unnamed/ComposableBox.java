package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ComposableBox {
    public static final void Container(
            final ContentSlot content,
            LayoutSpec modifier,
            @NotNull final Brush alignment,
            Composer2 composer2,
            final int $changed,
            final int defaultFlag
    ) {
        final var changed = $changed;
        final var defaultProvided = defaultFlag;
        final var composer = composer2.startRestartGroup(1959221577);
        
        // Each parameter owns a field in $changed: content bits 1-2, modifier 4-5, alignment 7-8.
        // When a field is clear the composer is asked; the high bit means changed, the low bit
        // same.
        int dirty;
        if ((changed & 0b110) == 0)
            dirty = changed
                    | (composer.changed(content) ? 0b100 : 0b010);
        else
            dirty = changed;
        
        // Bit 1 of defaultFlag means modifier was omitted, so it is marked and later set to
        // LayoutSpec.DEFAULT.
        if ((defaultProvided & 0b010) != 0)
            dirty |= 0b110000;
        else if ((changed & 0b110000) == 0)
            dirty |= (composer.changed(modifier) ? 32 : 16);
        
        if ((changed & 0b110000000) == 0)
            dirty |= (composer.changed(alignment) ? 256 : 128);
        
        // The body is skipped only when all three fields read as same (146), bit 0 is clear and
        // the composer allows skipping.
        if (((dirty & 0b10010011) != 146) || !composer.getSkipping()) {
            if ((defaultProvided & 0b010) != 0)
                modifier = LayoutSpec.DEFAULT;
            final var arrangement = NodeFactory.INSTANCE;
            composer.startReplaceGroup(578571862);
            final var gapValue = (dirty & 0b1110000000);
            composer.startReplaceGroup(-548224868);
            
            // Nodes can only be emitted into an ApplierNode tree; any other applier fails here.
            if (!(composer.applier instanceof ApplierNode)) {
                ValueClassHelpers.throwInvalidApplier();
                throw null;
            }
            
            composer.validateNode();
            
            // A node is created only while inserting; otherwise the existing node is reused.
            if (composer.inserting)
                composer.createNode(arrangement);
            else
                composer.useNode();
            
            AccountUtils.set(composer, content, SetContentLambda.INSTANCE);
            AccountUtils.set(composer, modifier, AssignEventLambda.INSTANCE);
            // gapValue keeps the alignment bits; shifting by 6 moves them into the first parameter
            // field for ContentLayout.
            ContentLayout.invoke(((gapValue >> 6) & 0b1110), alignment, composer, true, (false));
            composer.endGroup(true);
            composer.endGroup(false);
            composer.endGroup(false);
        } else
            composer.skipToGroupEnd();
        
        final var modifierValue = modifier;
        final var endRestart = composer.endRestartGroup();
        if (endRestart != null) {
            // The restart block re-invokes Container with the same arguments and the caller's
            // original flags.
            endRestart.block = new RecomposeBlock(content, modifierValue, alignment, $changed, defaultFlag);
        }
    }
}
