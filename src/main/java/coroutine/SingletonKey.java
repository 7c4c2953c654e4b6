/*
 * Stateless context key with one shared INSTANCE.
 */
package coroutine;

public final class SingletonKey implements ContextKey {
    public static final SingletonKey INSTANCE = new SingletonKey();
}
