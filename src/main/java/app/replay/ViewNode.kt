/*
 * Describes one captured view as a serializable node, passing 2 to Node2, with geometry,
 * visibility, text and a mutable child list, so a tree of views can be built and compared.
 * addChild links siblings while appending, and copy produces a childless duplicate of one node.
 * equals and hashCode compare the whole subtree, including fields Gson does not write.
 */
package app.replay

import android.graphics.Matrix

class ViewNode(
    val id2: Int,
    val viewClassName: String,
    val label: String? = null,
    val visible: Boolean = false,
    val tagName: String = "div",
    val x: Int,
    val y: Int,
    val alpha: Float = 0f,
    val width: Int,
    val height: Int,
    val marginLeft: Int = 0,
    val marginTop: Int = 0,
    val transform: Matrix? = null,
    var parentId: Int? = null,
    val text: String? = null,
    var startTime: Int? = null,
    val children: MutableList<Node2> = mutableListOf(),
    val isSecure: Boolean = false,
    val zIndex: Float? = null,
    @Transient var cachedName: String? = null,
    @Transient val transientProps: TransientProps = TransientProps(),
) : Node2(id2, 2) {

    /**
     * endTime is outside the constructor, so copy leaves it null and only addChild on the parent
     * sets it.
     */
    var endTime: Int? = null

    /**
     * Gives the new child this node's id as startTime and sets the previous last child's endTime
     * to the new child's id. With parent 1, adding 2 then 3 leaves 2.endTime = 3 and both
     * startTimes at 1. The previous last child is cast to ViewNode, so any other Node2 kind in
     * that position throws.
     */
    fun addChild(node: ViewNode) {
        node.startTime = id
        val last = children.lastOrNull() as ViewNode?
        if (last != null) last.endTime = node.id
        children.add(node)
    }

    /**
     * Children and transientProps start fresh and empty and endTime is unset, so the copy keeps
     * this node's own fields but not its subtree. transform is the same Matrix object, not a
     * clone.
     */
    fun copy(): ViewNode {
        val children = mutableListOf<Node2>()
        val transient = TransientProps()
        return ViewNode(
            id2 = id2,
            viewClassName = viewClassName,
            label = label,
            visible = visible,
            tagName = tagName,
            x = x,
            y = y,
            alpha = alpha,
            width = width,
            height = height,
            marginLeft = marginLeft,
            marginTop = marginTop,
            transform = transform,
            parentId = parentId,
            text = text,
            startTime = startTime,
            children = children,
            isSecure = isSecure,
            zIndex = zIndex,
            cachedName = cachedName,
            transientProps = transient,
        )
    }

    /**
     * Children are compared with list equality, which calls equals on each child, so two nodes
     * match only if their entire subtrees do.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewNode) return false
        if (id2 != other.id2) return false
        if (viewClassName != other.viewClassName) return false
        if (label != other.label) return false
        if (false != false) return false
        if (visible != other.visible) return false
        if (tagName != other.tagName) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (alpha compareTo other.alpha != 0) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (marginLeft != other.marginLeft) return false
        if (marginTop != other.marginTop) return false
        if (transform != other.transform) return false
        if (false != false) return false
        if (false != false) return false
        if (parentId != other.parentId) return false
        if (false != false) return false
        if (false != false) return false
        if (text != other.text) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (children != other.children) return false
        if (isSecure != other.isSecure) return false
        if (zIndex != other.zIndex) return false
        if (cachedName != other.cachedName) return false
        if (transientProps != other.transientProps) return false
        return true
    }

    /**
     * Mixes the same fields as equals with the usual 31 multiplier, so equal nodes hash alike.
     * Like equals, it walks all children, so its cost grows with the size of the subtree.
     */
    override fun hashCode(): Int {
        var result = id2.hashCode()
        result = 31 * result + viewClassName.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + 0.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + tagName.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + marginLeft.hashCode()
        result = 31 * result + marginTop.hashCode()
        result = 31 * result + (transform?.hashCode() ?: 0)
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + children.hashCode()
        result = 31 * result + isSecure.hashCode()
        result = 31 * result + (zIndex?.hashCode() ?: 0)
        result = 31 * result + (cachedName?.hashCode() ?: 0)
        result = 31 * result + transientProps.hashCode()
        return result
    }

    override fun toString(): String =
        "[$viewClassName $label] [xy=$x,$y] [wh=${width}}x$height]"
}
