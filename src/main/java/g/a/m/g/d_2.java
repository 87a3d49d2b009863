package g.a.m.g;

import app.util.AppUtils;
import g.a.Scheduler;
import g.a.m.a.c_2;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Worker that runs its tasks, one after another, on a new thread of its own.
 */
public final class d_2 extends Scheduler.Worker {
    public final ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "NewThreadWorker");
        thread.setDaemon(true);
        return thread;
    });
    // Disposed: set before b shuts down; a disposed worker accepts nothing.
    public volatile boolean c;

    @Override
    public g.a.j.b schedule(Runnable runnable, long delay, TimeUnit unit) {
        if (c) {
            return c_2.INSTANCE;
        }
        // Throwables are reported rather than kept in the Future, as HandlerRunnable does.
        Future<?> future = b.schedule(() -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                AppUtils.reportError(t);
            }
        }, delay, unit);
        return () -> future.cancel(true);
    }

    //释放资源: stops the thread and drops the tasks not yet run
    @Override
    public void c() {
        if (!c) {
            c = true;
            b.shutdownNow();
        }
    }
}
