package g.a;

/**
 * Default buffer size of observeOn: system property "rx2.buffer-size", at least 1, else 128.
 */
public final class b {
    public static final int a = Math.max(1, Integer.getInteger("rx2.buffer-size", 128));
}
