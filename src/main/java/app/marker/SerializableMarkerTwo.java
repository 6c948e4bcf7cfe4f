/*
 * Another empty Serializable class with no fields or methods.
 */
package app.marker;

import java.io.Serializable;

public final class SerializableMarkerTwo implements Serializable {
}
