package g.a;

/**
 * Default buffer size of observeOn: system property "rx2.buffer-size", at least 1, else 128.
 */
public final class BufferSize {
    /**
     * Math.max turns a zero or negative property value into 1. For example, -5 gives 1.
     */
    public static final int DEFAULT = Math.max(1, Integer.getInteger("rx2.buffer-size", 128));
}
