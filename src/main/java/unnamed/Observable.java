package unnamed;

import io.reactivex.Observer;

/**
 * Source that pushes values of T to subscribers.
 */
public interface Observable<T> {
    void subscribe(Observer<? super T> observer);
}
