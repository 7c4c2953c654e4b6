/*
 * Callback that receives a TimedEvent; PlayerEventListener registers visitors per event class.
 */
package player.event;

public interface EventVisitor {
    void visit(TimedEvent event);
}
