package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Emits each element of source in order and then completes. An empty list completes at once.
 */
public final class IterableFlowable<T> extends FlowableBase<T> {
    public final List source;

    public IterableFlowable(List source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer<? super T> s) {
        Iterator<? extends T> it;
        boolean hasNext;
        // Failures in iterator() or the first hasNext() go to onError, after onSubscribe, so the
        // observer is always subscribed before any signal.
        try {
            it = source.iterator();
            hasNext = it.hasNext();
        } catch (Throwable e) {
            GeneralUtils.rethrowFatal(e);
            s.onSubscribe(EmptyDisposable.INSTANCE);
            s.onError(e);
            return;
        }

        // With an empty source no subscription object is created. The observer gets an empty
        // disposable and completes.
        if (!hasNext) {
            s.onSubscribe(EmptyDisposable.INSTANCE);
            s.onComplete();
            return;
        }

        IterableSubscription<T> parent = new IterableSubscription<T>(s, it);
        s.onSubscribe(parent);

        // When fused, the downstream pulls items through poll, so this loop must not push them as
        // well.
        if (parent.fused) {
            return;
        }

        for (; ; ) {
            // Disposal is checked before each next() and after each onNext, so nothing is pushed
            // after dispose.
            if (parent.disposed) {
                return;
            }

            T v;

            try {
                v = parent.iterator.next();
                // A null element ends the sequence with an error.
                DependencyContainer.checkNotNull(v, "The iterator returned a null value");
            } catch (Throwable e) {
                GeneralUtils.rethrowFatal(e);
                parent.downstream.onError(e);
                return;
            }
            parent.downstream.onNext(v);

            if (parent.disposed) {
                return;
            }

            try {
                hasNext = it.hasNext();
            } catch (Throwable e) {
                GeneralUtils.rethrowFatal(e);
                parent.downstream.onError(e);
                return;
            }

            if (!hasNext) {
                if (!parent.disposed) {
                    parent.downstream.onComplete();
                }
                return;
            }
        }
    }

    public static final class IterableSubscription<T>
            extends QueueSubscription<T> {

        public final Observer<? super T> downstream;

        public final Iterator<? extends T> iterator;

        /**
         * Volatile, because dispose may run on a different thread from the emitting loop.
         */
        public volatile boolean disposed;

        public boolean fused;

        public boolean done;

        public boolean started;

        public IterableSubscription(Observer<? super T> downstream, Iterator<? extends T> iterator) {
            this.downstream = downstream;
            this.iterator = iterator;
        }

        @Override
        public void clear() {
            done = true;
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public boolean isEmpty() {
            return done;
        }

        @Override
        public T poll() {
            // Once the iterator is exhausted or the queue is cleared, poll returns null, which
            // means empty.
            if (done) {
                return null;
            }

            // The first poll skips hasNext, because subscribeActual has already confirmed there is
            // an element.
            if (!started) {
                started = true;
            } else if (!iterator.hasNext()) {
                done = true;
                return null;
            }

            T v = iterator.next();
            DependencyContainer.checkNotNull(v, "The iterator returned a null value");

            return v;
        }

        @Override
        public int requestFusion() {
            // Fusion is always accepted, which makes subscribeActual skip its push loop.
            fused = true;
            return 1;
        }
    }
}
