package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Item body for a list: draws the tool at the given index as a button, and its click callback is
 * remembered across recompositions.
 */
public final class ComposableItemContent extends LambdaBase implements ComposableContentLambda {
    public final List items;
    public final Function1 itemContent;

    public ComposableItemContent(List list, Function1 function1) {
        super(4);
        this.items = list;
        this.itemContent = function1;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3, Object o4) {
        ItemScope scope = (ItemScope) o;
        int intValue = ((Number) o2).intValue();
        Composer2 composer = (Composer2) o3;
        int intValue2 = ((Number) o4).intValue();
        int changed;
        // Mask 6 holds the scope's change state. When the caller left it unset, compare now: 4
        // means changed, 2 means the same.
        if ((intValue2 & 6) == 0) {
            changed = (composer.changed(scope) ? 4 : 2) | intValue2;
        } else {
            changed = intValue2;
        }
        // Mask 48 does the same for the index: 32 means changed, 16 means the same.
        if ((intValue2 & 48) == 0) {
            changed |= composer.changedInt(intValue) ? 32 : 16;
        }
        // When (changed & 147) equals 146, neither input changed and the body may be skipped.
        if (composer.shouldExecute(changed & 1, (changed & 147) != 146)) {
            // The index must be inside items; get throws otherwise.
            ToolCatalog.ToolAction item = (ToolCatalog.ToolAction) this.items.get(intValue);
            composer.startReplaceGroup(-2094612741);
            androidx.compose.ui.d modifier = ItemScope.modify(scope, androidx.compose.foundation.layout.e.a_6);
            composer.startReplaceGroup(-1633490746);
            Function1 itemContent = this.itemContent;
            // The callback is rebuilt only when itemContent or the item changed, or when nothing
            // was remembered yet.
            boolean invalid = composer.changed(itemContent) | composer.changed(item);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == Composer2.ComposerConstants.EMPTY) {
                remembered = new ItemClickCallback(item, itemContent);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            ToolCards.ToolButton(item, modifier, onClick, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
