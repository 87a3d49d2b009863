/*
 * Scheduler that runs tasks on an Android Handler's thread by posting Messages whose callback is a
 * HandlerRunnable. Direct tasks and worker tasks both use HandlerRunnable, which reports any
 * exception from the task instead of letting it reach the Looper; worker messages also carry their
 * HandlerWorker as obj, so disposing the worker removes them all in one call.
 */
package g.a.i.a;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.util.AppUtils;
import g.a.Scheduler;
import g.a.m.a.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Worker createWorker() {
        // Each worker shares this scheduler's handler and async flag; only the messages it posts
        // are tagged with it.
        return new HandlerWorker(handler, async);
    }

    @Override
    @SuppressLint("NewApi")
    public g.a.j.Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {

        // Direct tasks carry no message obj, so disposing a worker never removes them; only their
        // own dispose() does.
        Objects.requireNonNull(runnable, "run == null");
        Objects.requireNonNull(unit, "unit == null");

        HandlerRunnable handlerRunnable = new HandlerRunnable(handler, runnable);
        Message message = Message.obtain(handler, handlerRunnable);
        // Asynchronous messages are not held back by the Looper's synchronization barriers.
        if (async) {
            message.setAsynchronous(true);
        }
        // The delay is truncated to whole milliseconds; 1500 microseconds becomes 1 ms.
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return handlerRunnable;
    }

    public static final class HandlerRunnable implements Runnable, g.a.j.Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public HandlerRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        //释放资源
        @Override
        public void dispose() {
            // Removes the message only while it is still pending; a task that has already started
            // runs to the end.
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                AppUtils.reportError(t);
            }
        }
    }

    public static final class HandlerWorker extends Worker {
        /**
         * Volatile because dispose and schedule may be called from different threads.
         */
        public volatile boolean disposed;
        public final Handler handler;
        public final boolean async;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        //释放资源
        @Override
        public void dispose() {
            disposed = true;
            // Drops every pending message whose obj is this worker, which is the tag schedule puts
            // on each message.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        @SuppressLint("NewApi")
        public g.a.j.Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
            EmptyDisposable empty = EmptyDisposable.INSTANCE;
            Objects.requireNonNull(runnable, "run == null");
            Objects.requireNonNull(unit, "unit == null");
            if (disposed) {
                return empty;
            }
            HandlerRunnable handlerRunnable = new HandlerRunnable(handler, runnable);
            Message message = Message.obtain(handler, handlerRunnable);
            message.obj = this;

            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, unit.toMillis(delay));
            // The second check covers a dispose that ran between the first check and the send: its
            // removal missed this message, so it is removed here.
            if (disposed) {
                handler.removeCallbacks(handlerRunnable);
                return empty;
            }
            return handlerRunnable;
        }
    }
}
