/*
 * Gson-mapped element node that carries a tag name, an attribute map and optional children, and
 * passes node type 2 to the Node2 constructor.
 */
package app.replay

import com.google.gson.annotations.SerializedName

internal class ElementNode(
    id: Int,
    @SerializedName("tagName") var tagName: String,
    @SerializedName("attributes") var attributes: Map<String, Any> = emptyMap(),
    @SerializedName("childNodes") val childNodes: List<Node2>?,
) : Node2(
        id,
        NODE_TYPE,
) {
    /**
     * isSVG, needBlock and isCustom are private and start as null; no code here sets them, so they
     * only get values when Gson reads them from JSON.
     */
    @SerializedName("isSVG") private var isSVG: Boolean? = null

    @SerializedName("needBlock") private var needBlock: Boolean? = null

    @SerializedName("isCustom") private var isCustom: Boolean? = null

    companion object {
        private const val NODE_TYPE = 2
    }
}
