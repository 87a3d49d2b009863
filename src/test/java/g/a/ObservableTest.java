/*
 * Tests the observable library: observeOn holds every signal on the main looper until that looper
 * runs, then delivers them in order, and disposing drops the rest. subscribeOn creates a
 * new-thread worker for each task and shuts it down afterwards. subscribe wraps a normal exception
 * from the source in a NullPointerException but rethrows a fatal error unchanged. Source keeps its
 * observer and the thread that subscribed, so tests can push more signals later. Recorder logs
 * each signal as a string, so a whole sequence is checked with one list.
 */
package g.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import g.a.i.a.HandlerScheduler;
import g.a.m.g.NewThreadWorker;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObservableTest {
    /** Sends its values at subscribe time; keeps the observer for later signals. */
    static final class Source extends AbstractObservable<Integer> {
        final Integer[] values;
        Observer<? super Integer> observer;
        /**
         * Lets the subscribeOn test check which thread ran doSubscribe.
         */
        Thread thread;
        /**
         * Set by the Disposable that Source hands to onSubscribe, so a test can see that disposing
         * downstream reached the source.
         */
        boolean disposed;

        Source(Integer... values) {
            this.values = values;
        }

        @Override
        public void doSubscribe(Observer<? super Integer> o) {
            observer = o;
            thread = Thread.currentThread();
            o.onSubscribe(() -> disposed = true);
            for (Integer v : values) o.onNext(v);
        }
    }

    static final class Recorder implements Observer<Integer> {
        /**
         * Signals can arrive on a worker thread while the test thread reads the list, so the list
         * must be safe to read during writes.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        g.a.j.Disposable disposable;

        public void onSubscribe(g.a.j.Disposable d) { disposable = d; events.add("sub"); }
        public void onNext(Integer v) { events.add("" + v); }
        public void onError(Throwable e) { events.add("error " + e.getMessage()); }
        public void onComplete() { events.add("done"); }
    }

    /**
     * Tasks posted through this scheduler run only when the test idles the paused main looper.
     */
    private final Scheduler main = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void observeOnDeliversInOrderOnTheLooperAndDisposeStopsDelivery() {
        Source src = new Source(1, 2, 3);
        Recorder rec = new Recorder();
        src.observeOn(main).subscribe(rec);
        src.observer.onComplete();
        // Even "sub" is absent: onSubscribe is also queued for the looper.
        assertTrue(rec.events.isEmpty());
        idle();
        assertEquals(Arrays.asList("sub", "1", "2", "3", "done"), rec.events);

        Source failing = new Source(4);
        Recorder failRec = new Recorder();
        failing.observeOn(main).subscribe(failRec);
        failing.observer.onError(new IOException("gone"));
        idle();
        assertEquals(Arrays.asList("sub", "4", "error gone"), failRec.events);

        Source src2 = new Source(5);
        Recorder rec2 = new Recorder();
        src2.observeOn(main).subscribe(rec2);
        idle();
        // 6 is queued, then dispose runs before the looper does, so neither 6 nor the later done
        // is delivered.
        src2.observer.onNext(6);
        rec2.disposable.dispose();
        assertTrue(src2.disposed);
        src2.observer.onComplete();
        idle();
        assertEquals(Arrays.asList("sub", "5"), rec2.events);
    }

    @Test
    public void subscribeOnUsesANewThreadWorkerPerTaskAndFreesIt() throws Exception {
        // Captures the worker that the anonymous scheduler creates, so the test can inspect it
        // after subscribing.
        NewThreadWorker[] worker = new NewThreadWorker[1];
        Scheduler newThread = new Scheduler() {
            @Override
            public Worker createWorker() {
                return worker[0] = new NewThreadWorker();
            }
        };
        Source src = new Source(7);
        Recorder rec = new Recorder();
        src.subscribeOn(newThread).subscribe(rec);
        // The executor terminates on its own after the single subscribe task, which shows the
        // worker frees itself once its task is done.
        assertTrue(worker[0].executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(worker[0].disposed);
        assertEquals("NewThreadWorker", src.thread.getName());
        assertEquals(Arrays.asList("sub", "7"), rec.events);

        // Disposed before it runs: the task never runs and its worker is shut down.
        boolean[] ran = {false};
        // Scheduled an hour ahead and disposed at once, so the task never comes due, yet the
        // worker is still shut down.
        newThread.scheduleDirect(() -> ran[0] = true, 1, TimeUnit.HOURS).dispose();
        assertTrue(worker[0].disposed);
        assertTrue(worker[0].executor.awaitTermination(5, TimeUnit.SECONDS));
        assertFalse(ran[0]);
    }

    @Test
    public void errorPaths() {
        AbstractObservable<Integer> throwing = new AbstractObservable<Integer>() {
            @Override
            public void doSubscribe(Observer<? super Integer> o) {
                throw new IllegalStateException("boom");
            }
        };
        assertEquals("observer is null", assertThrows(NullPointerException.class, () -> throwing.subscribe(null)).getMessage());
        // A non-fatal exception from doSubscribe reaches the caller as the cause of a
        // NullPointerException.
        Throwable cause = assertThrows(NullPointerException.class, () -> throwing.subscribe(new Recorder())).getCause();
        assertEquals("boom", cause.getMessage());
        AbstractObservable<Integer> fatal = new AbstractObservable<Integer>() {
            @Override
            public void doSubscribe(Observer<? super Integer> o) {
                throw new StackOverflowError();
            }
        };
        // A fatal error is rethrown as is, without the wrapping shown above.
        assertThrows(StackOverflowError.class, () -> fatal.subscribe(new Recorder()));
        // Zero is not positive, so it is rejected.
        assertThrows(IllegalArgumentException.class, () -> g.a.m.b.ObjectHelper.verifyPositive(0, "bufferSize"));

        // A throwing task on the Handler is reported; the looper runs the next one.
        boolean[] ran = {false};
        // The first task throws on the main looper; the test expects the looper still to run the
        // second.
        main.scheduleDirect(() -> { throw new IllegalStateException("task"); });
        main.scheduleDirect(() -> ran[0] = true);
        idle();
        assertTrue(ran[0]);
    }
}
