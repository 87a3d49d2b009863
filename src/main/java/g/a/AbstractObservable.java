/*
 * Base for push-based sources: subscribe checks the observer and passes it to the subclass's
 * doSubscribe, turning any other failure into a NullPointerException. observeOn and subscribeOn do
 * not subscribe; each wraps this source in an operator bound to a Scheduler, so calls chain into a
 * pipeline.
 */
package g.a;

import app.util.AppUtils;

import java.util.Objects;

public abstract class AbstractObservable<T> implements ObservableSource<T> {

    /**
     * 给定一个调度器，将接收onNext，onError和onComplete的事件放到每个工作线程，其操作由Scheduler决定。
     * 观察者
     */
    public final AbstractObservable<T> observeOn(Scheduler scheduler) {
        int bufferSize = BufferSize.DEFAULT;
        Objects.requireNonNull(scheduler, "scheduler is null");
        g.a.m.b.ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // The new operator keeps this source as its upstream; the false flag and
        // BufferSize.DEFAULT are fixed here, so callers cannot change them.
        return new g.a.m.e.b.ObservableObserveOn<>(this, scheduler, false, bufferSize);
    }

    /**
     * 订阅给定的{@link Observer}。
     *
     * @param observer
     */
    public final void subscribe(Observer<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");

        try {
            this.doSubscribe(observer);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable t) {
            AppUtils.throwIfFatal(t);
            AppUtils.reportError(t);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(t);
            throw npe;
        }
    }

    /**
     * Subclasses do the real subscription here; subscribe has already rejected a null observer.
     */
    public abstract void doSubscribe(Observer<? super T> observer);

    /**
     * 异步订阅，在工作线程上调用它，和/或将{@code subscribe}、{@code onNext}、{@code onError}和{@code onComplete}的副作用放到工作线程上，其操作由Scheduler决定。
     */
    public final AbstractObservable<T> subscribeOn(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new g.a.m.e.b.ObservableSubscribeOn<>(this, scheduler);
    }
}
