package g.a.m.b;

public final class b {
    /**
     * Returns value if it is positive, else throws IllegalArgumentException naming the parameter.
     */
    public static int a(int value, String paramName) {
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }
}
