/*
 * A marker interface with no methods of its own.
 */
package app.replay;

public interface ReplayCallback {
}
