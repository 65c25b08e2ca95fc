package unnamed;

/**
 * Source that pushes values of T to subscribers.
 */
public interface Observable<T> {
    void subscribe(Observer<? super T> observer);
}
