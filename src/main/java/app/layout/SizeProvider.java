/*
 * ValueProvider subtype that adds no methods of its own.
 */
package app.layout;

public interface SizeProvider extends ValueProvider {
}
