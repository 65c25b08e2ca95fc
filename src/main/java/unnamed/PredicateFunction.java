package unnamed;

import kotlin.jvm.functions.Function2;

public final class PredicateFunction implements Function2 {
    public final int kind;

    public PredicateFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Kind 0 reports only whether the second argument is non-null.
            case 0:
            TaskStatus extraRequest = (TaskStatus) obj;
            return Boolean.valueOf((TaskStatus) obj2 != null);
            default:
                // Other kinds return the scope's float state; the first argument is not used.
                LayoutScope childPageListState = (LayoutScope) obj;
                ContentScope errorAlertState = (ContentScope) obj2;
                return (Float) errorAlertState.state.getValue();
        }
    }
}
