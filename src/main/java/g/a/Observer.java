package g.a;

/**
 * Consumer that AbstractObservable.subscribe hands to doSubscribe.
 */
public interface Observer<T> {
    //在订阅的时候，用于获取释放资源的句柄
    void onSubscribe(g.a.j.Disposable disposable);

    //跟踪可观察序列的下一个值
    void onNext(T value);

    //在跟踪的可观察序列中发生错误
    void onError(Throwable error);

    // 观察序列成功结束
    void onComplete();
}
