/*
 * Empty interface with no methods, usable only as a type marker.
 */
package app.ui.base;

public interface Refreshable {
}
