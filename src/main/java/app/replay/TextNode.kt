/*
 * A Node2 built with 3 as its second argument that carries text content. Gson writes isStyle as
 * true unless it is changed.
 */
package app.replay

import com.google.gson.annotations.SerializedName

class TextNode(
    id: Int,
    @SerializedName("textContent") private var textContent: String,
) : Node2(id, 3) {
    @SerializedName("isStyle") private var isStyle: Boolean? = true
}
