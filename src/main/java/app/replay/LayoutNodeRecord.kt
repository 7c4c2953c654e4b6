package app.replay

import layout.LayoutNode

/**
 * Ties a layout node to its owner, depth and constraints.
 */
internal class LayoutNodeRecord(
    val layoutNode: LayoutNode,
    val owner: ViewNode?,
    val depth: Int,
    val constraints: Long
) : ReplayCallback
