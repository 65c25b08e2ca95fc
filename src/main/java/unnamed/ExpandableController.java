package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Controls an expandable overlay and reports its status.
 */
public interface ExpandableController {
    OverlayStatus getStatus();

    void hide();

    void show(LayoutBounds layoutCoordinates, Function0<Unit> onHide, Function0<Unit> onFullyExpanded, Function0<Unit> onExpansionAnimationStarted, Function0<Unit> onExpansionAnimationFinished);

    /**
     * By default onExtraAction is dropped and this behaves exactly like show; implementers must
     * override it to use the extra action.
     */
    default void showWithExtraAction(LayoutBounds layoutCoordinates, Function0<Unit> onHide, Function0<Unit> onFullyExpanded, Function0<Unit> onExpansionAnimationStarted, Function0<Unit> onExpansionAnimationFinished, Function0<Unit> onExtraAction) {
        show(layoutCoordinates, onHide, onFullyExpanded, onExpansionAnimationStarted, onExpansionAnimationFinished);
    }
}
