/*
 * Empty interface that declares no methods; implementing it only adds a type.
 */
package ads;

public interface Marker {
}
