package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The message is built only when invoked, so the offset is formatted only when the log line is
 * needed.
 */
public final class TouchLongPressDragLog extends LambdaBase implements Function0 {
    public final long position;

    public TouchLongPressDragLog(long j) {
        super(0);
        this.position = j;
    }

    @Override
    public final Object invoke() {
        return "Touch.onDragStart after longPress at " + OffsetMath.format(this.position);
    }
}
