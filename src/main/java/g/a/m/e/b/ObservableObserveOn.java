package g.a.m.e.b;

import g.a.AbstractObservable;
import g.a.Observer;
import g.a.Scheduler;

/**
 * observeOn: passes every signal of the source to one worker of the scheduler, in the order sent.
 */
public final class ObservableObserveOn<T> extends AbstractObservable<T> {
    public final AbstractObservable<T> source;
    public final Scheduler scheduler;

    // Signals wait in the worker's own queue in arrival order, so an error or completion follows
    // every value sent before it; delayError and bufferSize change nothing here.
    public ObservableObserveOn(AbstractObservable<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void doSubscribe(Observer<? super T> observer) {
        // Each subscription gets a fresh worker, so two subscribers never share one delivery
        // queue.
        source.subscribe(new ObserveOnObserver<>(observer, scheduler.createWorker()));
    }

    static final class ObserveOnObserver<T> implements Observer<T>, g.a.j.Disposable {
        final Observer<? super T> downstream;
        final Scheduler.Worker worker;
        /**
         * This is volatile because dispose may run on a different thread from the one that set it.
         */
        volatile g.a.j.Disposable upstream;
        volatile boolean disposed;

        ObserveOnObserver(Observer<? super T> downstream, Scheduler.Worker worker) {
            this.downstream = downstream;
            this.worker = worker;
        }

        @Override
        public void onSubscribe(g.a.j.Disposable disposable) {
            upstream = disposable;
            // onSubscribe also goes through the worker, so downstream sees it before any value
            // queued after it.
            worker.schedule(() -> downstream.onSubscribe(this));
        }

        @Override
        public void onNext(T value) {
            worker.schedule(() -> {
                if (!disposed) {
                    downstream.onNext(value);
                }
            });
        }

        @Override
        public void onError(Throwable error) {
            worker.schedule(() -> {
                if (!disposed) {
                    // The flag is set before calling downstream, so a second terminal signal or a
                    // late value is skipped.
                    disposed = true;
                    downstream.onError(error);
                    worker.dispose();
                }
            });
        }

        @Override
        public void onComplete() {
            worker.schedule(() -> {
                if (!disposed) {
                    disposed = true;
                    downstream.onComplete();
                    worker.dispose();
                }
            });
        }

        //释放资源: drops the signals not yet delivered and stops the source
        @Override
        public void dispose() {
            // Later calls see disposed already set and return without touching the worker or
            // upstream.
            if (!disposed) {
                disposed = true;
                worker.dispose();
                upstream.dispose();
            }
        }
    }
}
