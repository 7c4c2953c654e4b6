/*
 * A Gson mutation record of added, removed and attribute-changed nodes, with the three lists
 * stored as passed. The constructor fixes source to 0, texts to the shared empty list and
 * isAttachIframe to null. A default Gson leaves null fields out, so isAttachIframe is absent from
 * the output.
 */
package app.replay;

import com.google.gson.annotations.SerializedName;

import collections.EmptyList;

import java.util.ArrayList;
import java.util.List;

public final class MutationPayload {
    @SerializedName("adds")
    private final List<NodeRecord> adds;
    @SerializedName("removes")
    private final List<RemovedNode> removes;
    @SerializedName("attributes")
    private final List<AddedNode> attributes;
    @SerializedName("source")
    private final int source;
    @SerializedName("texts")
    private final List<Object> texts;
    @SerializedName("isAttachIframe")
    private final Boolean isAttachIframe;

    public MutationPayload(ArrayList<NodeRecord> adds, ArrayList<RemovedNode> removes, ArrayList<AddedNode> attributes) {
        EmptyList texts = EmptyList.INSTANCE;
        this.adds = adds;
        this.removes = removes;
        this.attributes = attributes;
        this.source = 0;
        this.texts = texts;
        this.isAttachIframe = null;
    }
}
