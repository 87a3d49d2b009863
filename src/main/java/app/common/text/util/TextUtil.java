/*
 * Joins text with the string form of value through +, so a null value is appended as "null".
 */
package app.common.text.util;

public final class TextUtil {
    public static String concat(String text, Object value) {
        return text + value;
    }
}
