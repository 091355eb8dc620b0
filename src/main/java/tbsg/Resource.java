/*
 * Marker interface with no methods.
 */
package tbsg;

public interface Resource {
}
