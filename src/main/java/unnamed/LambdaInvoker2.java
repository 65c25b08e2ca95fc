package unnamed;

import android.content.Context;
import android.os.Trace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind picks the behaviour; the receiver is cast to the type the case expects.
 */
public final class LambdaInvoker2 extends LambdaBase implements Function0 {
    public final int kind;
    public final Object receiver;

    public LambdaInvoker2(Object receiver, int kind) {
        super(0);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public Object invoke() {
        int kind = this.kind;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                Context ctx = (Context) receiver;
                String name = StoreNames.DEFAULT_NAME;
                Object obj = ContextStores.get(ctx, name);
                return obj;
            case 1:
                ThrottledJobRunner runner = (ThrottledJobRunner) receiver;
                long now = ((Number) runner.clock.invoke()).longValue();

                // Snapshot the elapsed time and the interval under the lock.
                final Slot delayClone = new Slot();
                final Slot intervalClone = new Slot();
                synchronized (runner.lock) {
                    // Elapsed time since the last run and the interval are read together under the
                    // lock.
                    delayClone.value = now - runner.lastRunTime;
                    // Interval in nanoseconds is one second divided by rate; for example, rate 4
                    // gives 250000000. A rate of 0 throws.
                    intervalClone.value = 1_000_000_000L / runner.rate;
                    Unit unit = Unit.INSTANCE;
                }

                final ThrottleBlock block = new ThrottleBlock(delayClone, intervalClone, runner, now, null);
                Launcher.launch(runner.owner, null, null, block, 3);

                return Unit.INSTANCE;
            default:
                PositionedDispatcher dispatcher = (PositionedDispatcher) receiver;
                // The pending callback is cleared before dispatch so a callback set during
                // dispatch is kept.
                dispatcher.pendingCallback = null;
                Trace.beginSection("OnPositionedDispatch");
                try {
                    dispatcher.dispatch();

                    return Unit.INSTANCE;
                } finally {
                    Trace.endSection();
                }
        }
    }
}
