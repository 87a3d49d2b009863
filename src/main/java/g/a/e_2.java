package g.a;

/**
 * Source that an Observer subscribes to; AbstractObservable implements it.
 */
public interface e_2<T> {
    void b(Observer<? super T> observer);
}
