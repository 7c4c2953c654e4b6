/*
 * Contract for registering and unregistering listeners of any type.
 */
package app.player2;

public interface ListenerRegistry {
    void addListener(Object listener);

    void removeListener(Object listener);
}
