/*
 * Stateless ResultState shared through INSTANCE; it has no equals override, so it compares by
 * identity.
 */
package app.cache.flow;

public final class UnknownState extends ResultState {

   public static final UnknownState INSTANCE = new UnknownState();
}
