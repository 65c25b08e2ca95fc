package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Delivers one success or error to every observer. Observers that subscribe after the terminal
 * event get the stored value or error straight away.
 */
public final class SingleSubject<T> extends SingleSource<T> implements SingleObserver<T> {

    public static final class ObserverDisposable<T> extends AtomicBoolean implements Disposable2 {
        public final SingleObserver<? super T> observer;
        public final SingleSubject<T> parent;

        public ObserverDisposable(SingleObserver<? super T> observer,
                           SingleSubject<T> parent) {
            this.observer = observer;
            this.parent = parent;
        }

        @Override
        public final void dispose() {
            // The compareAndSet makes removal happen only once, even if dispose is called
            // repeatedly or concurrently.
            if (compareAndSet(false, true)) {
                parent.removeObserver(this);
            }
        }

        @Override
        public final boolean isDisposed() {
            return get();
        }
    }

    /**
     * EMPTY and TERMINATED are both zero-length, and state is told apart only by identity. They
     * must stay distinct instances and never be swapped for another empty array.
     */
    public static final ObserverDisposable<?>[] EMPTY = new ObserverDisposable[0];
    public final AtomicReference<ObserverDisposable<T>[]> observers;
    public static final ObserverDisposable<?>[] TERMINATED = new ObserverDisposable[0];
    public final AtomicInteger wip;

    public final SubjectScheduler source;

    public T value;
    public Throwable error;

    public SingleSubject(final SubjectScheduler scheduler) {
        this.source = scheduler;
        wip = new AtomicInteger();
        //noinspection unchecked
        observers = new AtomicReference<>((ObserverDisposable<T>[]) EMPTY);
    }

    @Override
    public final void onSubscribe(Disposable2 d) {

    }

    @Override
    public final void onError(Throwable e) {
        error = e;
        // The error is stored before the swap so late subscribers that see TERMINATED can read it.
        // getAndSet hands each registered observer to exactly one caller. Disposed observers are
        // skipped.
        for (ObserverDisposable<T> od : observers.getAndSet((ObserverDisposable<T>[]) TERMINATED)) {
            if (!od.get()) {
                od.observer.onError(e);
            }
        }
    }

    @Override
    public final void onSuccess(T value) {
        this.value = value;
        for (ObserverDisposable<T> od : observers.getAndSet((ObserverDisposable<T>[]) TERMINATED)) {
            if (!od.get()) {
                od.observer.onSuccess(value);
            }
        }
    }

    @Override
    public final void subscribeActual(final SingleObserver<? super T> observer) {
        ObserverDisposable<T> parent = new ObserverDisposable<T>(observer, this);
        // Called before registration so the observer can dispose early; that case is caught after
        // the compareAndSet.
        observer.onSubscribe(parent);

        // Copy-on-write: retries whenever another thread replaced the array between get and
        // compareAndSet.
        for (; ; ) {
            ObserverDisposable<T>[] a = observers.get();
            if (a == TERMINATED) {
                Throwable ex = error;
                // A null error means success, so a null value is still delivered as success.
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onSuccess(value);
                }
                break;
            }
            int n = a.length;

            @SuppressWarnings("unchecked") ObserverDisposable<T>[] b = new ObserverDisposable[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = parent;
            if (observers.compareAndSet(a, b)) {
                // Disposed while being added, so it is taken out again.
                if (parent.get()) {
                    removeObserver(parent);
                }
                // Only the first subscription schedules this subject on the source. wip is never
                // decremented here, so later subscriptions do not schedule it again.
                if (wip.getAndIncrement() == 0) {
                    source.schedule(this);
                }
                return;
            }
        }
    }

    public final void removeObserver(ObserverDisposable<T> parent) {
        for (; ; ) {
            ObserverDisposable<T>[] a = observers.get();
            int n = a.length;
            // An empty or TERMINATED array has nothing to remove, and this check keeps TERMINATED
            // from being replaced.
            if (n == 0) {
                break;
            }
            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == parent) {
                    j = i;
                    break;
                }
            }
            if (j < 0) {
                return;
            }
            ObserverDisposable<T>[] b;
            // Removing the last observer reuses EMPTY instead of allocating.
            if (n == 1) {
                b = (ObserverDisposable<T>[]) EMPTY;
            } else {
                b = new ObserverDisposable[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (observers.compareAndSet(a, b)) {
                return;
            }
        }
    }
}
