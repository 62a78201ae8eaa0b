/*
 * Defines an empty interface with no methods or constants.
 */
package app.core.marker;

public interface ModuleMarker {
}
