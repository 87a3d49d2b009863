/*
 * Moves the act of subscribing to the source onto a scheduler task, while the downstream gets its
 * disposable at once on the calling thread. SubscribeOnObserver sits between the two and forwards
 * every signal unchanged, on whatever thread the source uses. Its dispose cancels both the pending
 * task and the source's own disposable. The flag and the two handles are volatile because dispose
 * can race with the task starting and with the source's onSubscribe.
 */
package g.a.m.e.b;

import g.a.AbstractObservable;
import g.a.Observer;
import g.a.Scheduler;

/**
 * subscribeOn: subscribes to the source from a task of the scheduler; signals pass straight on.
 */
public final class ObservableSubscribeOn<T> extends AbstractObservable<T> {
    public final AbstractObservable<T> source;
    public final Scheduler scheduler;

    public ObservableSubscribeOn(AbstractObservable<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void doSubscribe(Observer<? super T> observer) {
        SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);
        // Handed out before scheduling, so the downstream can dispose even before the source is
        // subscribed.
        observer.onSubscribe(parent);
        // task is set only after scheduleDirect returns, so a dispose during onSubscribe above
        // finds it null.
        parent.task = scheduler.scheduleDirect(() -> source.subscribe(parent));
        // Catches that early dispose, which couldn't cancel a task that didn't exist yet.
        if (parent.disposed) {
            parent.task.dispose();
        }
    }

    static final class SubscribeOnObserver<T> implements Observer<T>, g.a.j.Disposable {
        final Observer<? super T> downstream;
        volatile g.a.j.Disposable upstream;
        volatile g.a.j.Disposable task;
        volatile boolean disposed;

        SubscribeOnObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(g.a.j.Disposable disposable) {
            upstream = disposable;
            // If dispose ran before the source called onSubscribe, upstream was still null then,
            // so the source is stopped here instead.
            if (disposed) {
                disposable.dispose();
            }
        }

        @Override
        public void onNext(T value) {
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        //释放资源: cancels the subscribing task if it has not run, and stops the source
        @Override
        public void dispose() {
            disposed = true;
            // Each field is read once into a local, so the null check and the call use the same
            // value.
            g.a.j.Disposable t = task, u = upstream;
            if (t != null) {
                t.dispose();
            }
            if (u != null) {
                u.dispose();
            }
        }
    }
}
