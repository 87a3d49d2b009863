/*
 * Abstract scheduler: subclasses supply Workers through createWorker, and scheduleDirect runs one
 * task on a new worker made just for it. The task is wrapped in ScheduledRunnable, which is also
 * the handle returned to the caller; once the task runs, or when the caller disposes it, the
 * wrapper disposes that one worker, so each direct task owns and releases its own worker.
 */
package g.a;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    /**
     * 延误{@link Runnable}
     *
     * @return g.a.j.Disposable此工作线程的原始对象，用于停止/取消已提交任务的操作。
     */
    public g.a.j.Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
        // A new worker per call means direct tasks never share a worker, and disposing one task
        // touches only its own worker.
        Worker worker = this.createWorker();
        Objects.requireNonNull(runnable, "run is null");
        ScheduledRunnable task = new ScheduledRunnable(runnable, worker);
        worker.schedule(task, delay, unit);
        return task;
    }

    public abstract Worker createWorker();

    /**
     * 安排任务直接发送
     *
     * @return {@link g.a.j.Disposable}是立即安排延误{@link Runnable}的原始对象
     */
    public g.a.j.Disposable scheduleDirect(Runnable runnable) {
        // Zero delay, so the task is queued to run as soon as the worker allows.
        return this.scheduleDirect(runnable, 0L, TimeUnit.NANOSECONDS);
    }

    public static final class ScheduledRunnable implements g.a.j.Disposable, Runnable {
        public Thread thread;
        public final Runnable runnable;
        public final Worker worker;

        public ScheduledRunnable(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        //释放资源
        @Override
        public void dispose() {
            // When the task disposes itself from its own thread on a NewThreadWorker, it marks it disposed
            // and shuts down its executor only once. It does not go through worker.dispose().
            if (this.thread == Thread.currentThread()) {
                Worker worker = this.worker;
                if (worker instanceof g.a.m.g.NewThreadWorker) {
                    g.a.m.g.NewThreadWorker threadWorker = (g.a.m.g.NewThreadWorker) worker;
                    if (!threadWorker.disposed) {
                        threadWorker.disposed = true;
                        threadWorker.executor.shutdown();
                    }

                    return;
                }
            }

            this.worker.dispose();
        }

        @Override
        public void run() {
            // The thread is recorded so dispose() can detect self-disposal while the task runs.
            this.thread = Thread.currentThread();

            try {
                this.runnable.run();
            } finally {
                // Disposing in finally releases the worker even when the task throws; the thread
                // is cleared only afterwards, so dispose still sees the call as self-disposal.
                this.dispose();
                this.thread = null;
            }

        }
    }

    /**
     * 工作程序，该工作程序又源自{@link Scheduler#createWorker()}
     */
    public abstract static class Worker implements g.a.j.Disposable {
        public long now(TimeUnit unit) {
            // Wall-clock time converted down from milliseconds; 1500 ms asked for in SECONDS gives
            // 1, because convert truncates.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public g.a.j.Disposable schedule(Runnable runnable) {
            return this.schedule(runnable, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract g.a.j.Disposable schedule(Runnable runnable, long delay, TimeUnit unit);
    }
}
