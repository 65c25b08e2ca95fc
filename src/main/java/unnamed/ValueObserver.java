package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Receives a stream of values, then either a completion or an error.
 */
public interface ValueObserver<T> {
	void onNext(T value);

	void onComplete();

	void onError(Throwable error);

	void onSubscribe(Disposable disposable);
}
