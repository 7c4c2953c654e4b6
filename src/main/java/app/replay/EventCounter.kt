package app.replay

import logging.LogLevel

/**
 * Diagnostic utility to count the nodes of ViewNode trees, grouped by view class name.
 */
object EventCounter {

    var logger: LoggerDelegate? = null
    var sampleRate: Float = 0f
    var sentCount: Int = 0
    var droppedCount: Int = 0

    // Map<viewClassName, KeyedCounter>
    val eventCounts = LinkedHashMap<String, KeyedCounter>()

    /**
     * Recursively counts the nodes of the ViewNode tree by view class name
     * while debug logging is enabled.
     *
     * @param node The root ViewNode to analyze
     */
    fun countEvent(node: ViewNode) {
        // Nothing is counted, and no children are visited, unless a logger is set and reports
        // debug as enabled.
        if (logger?.isEnabled(LogLevel.DEBUG) != true) return

        val className = node.viewClassName

        // A class name seen for the first time starts at the KeyedCounter's own initial count, and
        // only repeats increment it.
        if (className in eventCounts) {
            eventCounts[className]!!.count++
        } else {
            eventCounts[className] = KeyedCounter(className)
        }

        // Recursively count children
        for (child in node.children) {
            // Recursion depth equals the tree depth, so a very deep view tree can exhaust the
            // stack.
            countEvent(child)
        }

    }

}
