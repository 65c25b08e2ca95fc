package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * 超时触发时：若委托future未完成则以超时异常结束并取消它，否则转而采用委托的结果。
 */
public final class TimeoutRunnable implements Runnable {
    public TimeoutFuture owner;

    @Override
    public final void run() {
        TimeoutFuture owner = this.owner;
        if (owner != null) {
            ObservableFuture future = owner.delegate;
            if (future != null) {
                this.owner = null;
                if (!future.isDone()) {
                    try {
                        Delayed delay = owner.timer;
                        owner.timer = null;
                        String message = "Timed out";
                        String fullMessage;
                        try {
                            if (delay != null) {
                                long absoluteTimeLate = Math.abs(delay.getDelay(TimeUnit.MILLISECONDS));
                                if (absoluteTimeLate > 10L) {
                                    message = "Timed out (timeout delayed by " + absoluteTimeLate + " ms after scheduled time)";
                                }
                            }
                            fullMessage = message + ": " + future.toString();
                        } catch (Throwable e) {
                            owner.setException(new TimedOutException(message));
                            throw e;
                        }
                        owner.setException(new TimedOutException(fullMessage));
                    } finally {
                        future.cancel(true);
                    }
                    return;
                }
                Object value = owner.value;
                if (value == null) {
                    if (future.isDone()) {
                        Object doneValue = FutureBase.getDoneValue(future);
                        if (FutureBase.ATOMIC.compareAndSetValue(owner, null, doneValue)) {
                            FutureBase.complete(owner);
                            return;
                        }
                        return;
                    }
                    SetFutureTask setFuture = new SetFutureTask<>(owner, future);
                    if (FutureBase.ATOMIC.compareAndSetValue(owner, null, setFuture)) {
                        try {
                            future.addListener(setFuture, DirectRunner.INSTANCE);
                            return;
                        } catch (Throwable e) {
                            FailureValue failure;
                            try {
                                failure = new FailureValue(e);
                            } catch (Exception | Error e1) {
                                failure = FailureValue.FALLBACK;
                            }
                            FutureBase.ATOMIC.compareAndSetValue(owner, setFuture, failure);
                            return;
                        }
                    }
                    value = owner.value;
                }
                if (value instanceof CancelledValue) {
                    future.cancel(((CancelledValue) value).interrupted);
                    return;
                }
            }
        }
    }
}
