/*
 * A base Gson event record of type code, timestamp, data and seqId. data is declared as Object, so
 * any payload can be attached and Gson writes it using its runtime class.
 */
package app.replay;

import com.google.gson.annotations.SerializedName;

public class ReplayEvent {
    @SerializedName("type")
    private final int type;
    @SerializedName("timestamp")
    private final long timestamp;
    @SerializedName("data")
    private final Object data;
    @SerializedName("seqId")
    private final long seqId;

    public ReplayEvent(int type, long timestamp, Object data, long seqId) {
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
        this.seqId = seqId;
    }
}
