/*
 * Serializable class with an empty body, so instances hold no fields to serialize.
 */
package app.model.sub;

import java.io.Serializable;

public class SubEntry implements Serializable {
}
