package g.a.m.a;

import g.a.j.b;

/**
 * The disposable that has nothing to stop.
 */
public enum c_2 implements b {
    INSTANCE;

    @Override
    public void c() {
    }
}
