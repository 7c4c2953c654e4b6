/*
 * Stamps every event with the wall-clock millisecond time at construction; the field stays
 * mutable.
 */
package player.event;

public abstract class TimedEvent {

    public long timestamp = System.currentTimeMillis();
}
