package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The message is built only when invoked, so the offset is formatted only if it is logged.
 */
public final class TouchDragLog extends LambdaBase implements Function0 {
    public final long position;

    public TouchDragLog(long j) {
        super(0);
        this.position = j;
    }

    @Override
    public final Object invoke() {
        return "Touch.onDrag at " + OffsetMath.format(this.position);
    }
}
