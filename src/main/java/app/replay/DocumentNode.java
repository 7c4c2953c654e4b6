package app.replay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DocumentNode extends Node2 {

    @SerializedName("childNodes")
    private final List<Node2> childNodes;

    @SerializedName("compatMode")
    private String compatMode;

    /**
     * Create a document node with the given id and child nodes.
     *
     * @param id The id of the document node
     * @param childNodes The child nodes of the document node
     */
    public DocumentNode(int id, List<Node2> childNodes) {
        // Type is fixed at 0 for document nodes.
        super(id, 0);
        this.childNodes = childNodes;
        // Every document node starts in BackCompat mode.
        this.compatMode = "BackCompat";
    }
}
