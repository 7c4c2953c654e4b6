/*
 * Single-method contract that computes a value, returned as Object, from a ResolveContext.
 */
package app.layout;

import resolve.ResolveContext;

public interface ValueProvider {
   Object provide(ResolveContext context);
}
