package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The message is built only when invoked, so the offset is formatted only if it is logged.
 */
public final class MouseDragLog extends LambdaBase implements Function0 {
    public final long position;

    public MouseDragLog(long n) {
        super(0);
        this.position = n;
    }

    @Override
    public final Object invoke() {
        return "Mouse.onDrag " + OffsetMath.format(this.position);
    }
}
