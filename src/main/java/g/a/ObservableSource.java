package g.a;

/**
 * Source that an Observer subscribes to; AbstractObservable implements it.
 */
public interface ObservableSource<T> {
    /**
     * ObservableObserveOn and ObservableSubscribeOn call this with a wrapping observer that
     * forwards to the real one.
     */
    void subscribe(Observer<? super T> observer);
}
