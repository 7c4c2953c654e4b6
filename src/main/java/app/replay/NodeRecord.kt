/*
 * Gson writes a node together with its parentId and nextId under those names; either id may be
 * null.
 */
package app.replay

import com.google.gson.annotations.SerializedName

class NodeRecord(
    @SerializedName("node") private val node: Node2,
    @SerializedName("parentId") private val parentId: Int?,
    @SerializedName("nextId") private val nextId: Int?,
)
