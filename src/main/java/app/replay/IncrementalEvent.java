/*
 * A ReplayEvent subtype that passes type, timestamp, data and seqId unchanged to the base
 * constructor.
 */
package app.replay;

public final class IncrementalEvent extends ReplayEvent {
    public IncrementalEvent(int type, long timestamp, Object data, long seqId) {
        super(type, timestamp, data, seqId);
    }
}
