package g.a.m.a;

import g.a.j.Disposable;

/**
 * The disposable that has nothing to stop.
 */
public enum EmptyDisposable implements Disposable {
    /**
     * This single shared instance is handed out where nothing was scheduled, so disposing it any
     * number of times does nothing.
     */
    INSTANCE;

    @Override
    public void dispose() {
    }
}
