package unnamed;

import java.util.NoSuchElementException;

/**
 * Succeeds with the source's only element. An empty source fails with NoSuchElementException, and
 * a second element fails with IllegalArgumentException.
 */
public final class SingleElementObservable<T> extends SingleSource<T> {
    public final ObservableSource source;

    public SingleElementObservable(ObservableSource observableSource) {
        this.source = observableSource;
    }

    public static final class SingleElementObserver<T> implements Observer<T>, Disposable2 {
        public final SingleObserver<? super T> downstream;
        public boolean done;
        public Disposable2 upstream;
        public T value;

        public SingleElementObserver(SingleObserver<? super T> singleObserver) {
            this.downstream = singleObserver;
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            // done stops a second terminal signal after an error or after the too-many-elements
            // failure.
            if (!this.done) {
                this.done = true;
                T obj = this.value;
                // The value is cleared before emitting so the observer no longer holds it.
                this.value = null;
                if (obj == null) {
                    obj = null;
                }
                if (obj != null) {
                    this.downstream.onSuccess(obj);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public final void onError(Throwable th) {
            // An error arriving after termination goes to the global handler, not downstream.
            if (this.done) {
                GlobalErrorHandler.onError(th);
                return;
            }
            this.done = true;
            this.downstream.onError(th);
        }

        @Override
        public final void onNext(T t) {
            if (!this.done) {
                // A null value means no element has been seen yet. A second element disposes
                // upstream before the failure is sent.
                if (this.value == null) {
                    this.value = t;
                    return;
                }
                this.done = true;
                this.upstream.dispose();
                this.downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
            }
        }

        @Override
        public final void onSubscribe(Disposable2 disposable2) {
            // Downstream hears of the subscription only once validate accepts the new upstream.
            if (DisposableChecks.validate(this.upstream, disposable2)) {
                this.upstream = disposable2;
                this.downstream.onSubscribe(this);
            }
        }
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> singleObserver) {
        this.source.subscribe(new SingleElementObserver(singleObserver));
    }
}
