package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One class serves as three functions, chosen by mode. Mode 0 sets a marker on an item, 1 maps a
 * value, and any other mode returns Unit.
 */
public final class DispatchFunction7 extends LambdaBase implements Function1 {
    public static final DispatchFunction7 SET_MARKER = new DispatchFunction7(1, 0);
    public static final DispatchFunction7 MAP_VALUE = new DispatchFunction7(1, 1);
    public static final DispatchFunction7 NO_OP = new DispatchFunction7(1, 2);
    public final int mode;

    public DispatchFunction7(int n, int mode) {
        super(n);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.mode) {
            // Any mode except 0 and 1 lands here. The cast still fails on an argument that is not
            // a ScopeItem.
            default: {
                final ScopeItem item = (ScopeItem)o;
                return Unit.INSTANCE;
            }
            case 1: {
                return ValueMapper.map(o);
            }
            case 0: {
                final ViewHolderItem item = (ViewHolderItem)o;
                final PropertyRef<Object>[] properties = PropertyTable.properties;
                item.set(ViewUtils.markerKey, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
