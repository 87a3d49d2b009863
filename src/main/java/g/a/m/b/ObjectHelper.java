package g.a.m.b;

public final class ObjectHelper {
    /**
     * Returns value if it is positive, else throws IllegalArgumentException naming the parameter.
     */
    public static int verifyPositive(int value, String paramName) {
        // Zero is rejected too. verifyPositive(0, "bufferSize") throws "bufferSize > 0 required
        // but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }
}
