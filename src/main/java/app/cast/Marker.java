/*
 * Member-less marker interface, implemented by BaseActivityComponent.
 */
package app.cast;

public interface Marker {
}
