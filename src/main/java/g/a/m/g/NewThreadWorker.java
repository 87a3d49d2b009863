package g.a.m.g;

import app.util.AppUtils;
import g.a.Scheduler;
import g.a.m.a.EmptyDisposable;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Worker that runs its tasks, one after another, on a new thread of its own.
 */
public final class NewThreadWorker extends Scheduler.Worker {
    /**
     * There is one executor per worker. Tasks run in submission order on a single daemon thread,
     * which does not keep the JVM alive.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "NewThreadWorker");
        thread.setDaemon(true);
        return thread;
    });
    // Disposed: set before the executor shuts down; a disposed worker accepts nothing.
    public volatile boolean disposed;

    @Override
    public g.a.j.Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        // Throwables are reported rather than kept in the Future, as HandlerRunnable does.
        Future<?> future = executor.schedule(() -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                AppUtils.reportError(t);
            }
        }, delay, unit);
        // cancel(true) also interrupts the task if it is already running, not only one still
        // waiting.
        return () -> future.cancel(true);
    }

    //释放资源: stops the thread and drops the tasks not yet run
    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }
}
