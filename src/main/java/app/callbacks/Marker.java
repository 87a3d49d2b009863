/*
 * Declares no methods, so implementing it only tags a type without adding behaviour.
 */
package app.callbacks;

public interface Marker {
}
