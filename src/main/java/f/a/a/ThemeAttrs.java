/*
 * Holds a fixed array of five int values, set once by the static initializer when the class loads.
 */
package f.a.a;

public final class ThemeAttrs {
    public static final int[] attrs;

    static {
        int[] values = new int[]{2130903203, 2130903204, 2130903205, 2130903206, 2130903207};
        attrs = values;
    }
}
