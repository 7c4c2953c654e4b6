/*
 * Member-less marker; BaseMobileApplication casts the generated component to it.
 */
package app.cast;

public interface ComponentMarker {
}
