/*
 * A DOM helper that copies a node's children into a new list, leaving out text nodes that are
 * empty or hold only whitespace.
 */
package dom

import java.util.ArrayList
import org.w3c.dom.Node

/** The child nodes of this node, leaving out text nodes that hold only whitespace. */
fun Node.getNonBlankChildNodes(): ArrayList<Node> {
    val result = ArrayList<Node>()
    val nodes = childNodes
    for (index in 0 until nodes.length) {
        val child = nodes.item(index)
        // Only text nodes are filtered, so comments, CDATA and elements stay even when they are
        // blank.
        if (child.nodeType == Node.TEXT_NODE && child.nodeValue.isNullOrBlank()) continue
        result.add(child)
    }
    return result
}
