/*
 * Empty base type shared by AvailableState and UnknownState; it declares no members.
 */
package app.cache.flow;

public abstract class ResultState {
}
