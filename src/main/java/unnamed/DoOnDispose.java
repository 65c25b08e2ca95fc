package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class DoOnDispose<T> extends SingleOperation<T> {
    public final SingleOperation source;
    public final FinallyAction onDispose;

    @Override
    public final void subscribeActual(SingleCallback<? super T> observer) {
        DoOnDisposeObserver disposeObserver = new DoOnDisposeObserver<>(observer, onDispose);
        source.subscribe(disposeObserver);
    }

    public DoOnDispose(SingleOperation source, FinallyAction onDispose) {
        this.source = source;
        this.onDispose = onDispose;
    }

    public static final class DoOnDisposeObserver<T> extends AtomicInteger implements SingleCallback<T>, Disposable2 {
        public final SingleCallback<? super T> downstream;
        public final FinallyAction onDispose;
        public Disposable2 upstream;

        public DoOnDisposeObserver(SingleCallback<? super T> downstream, FinallyAction onDispose) {
            this.downstream = downstream;
            this.onDispose = onDispose;
        }

        @Override
        public final void onSubscribe(Disposable2 disposable) {
            if (DisposableChecks.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public final void onSuccess(T value) {
            this.downstream.onSuccess(value);
            this.runOnce();
        }

        @Override
        public final void onError(Throwable error) {
            this.downstream.onError(error);
            this.runOnce();
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
            this.runOnce();
        }

        public final void runOnce() {
            if (this.compareAndSet(0, 1)) {
                try {
                    this.onDispose.run();
                } catch (Throwable error) {
                    GeneralUtils.rethrowFatal(error);
                    ErrorPlugins.onError(error);
                }
            }

        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
