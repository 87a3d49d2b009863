/*
 * Empty serializable class with no fields, so its instances carry no data of their own.
 */
package app.model;

import java.io.Serializable;

public class Entry implements Serializable {
}
