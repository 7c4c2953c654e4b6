/*
 * Reads a wrapper's child node through a reflective field held by ComposeReflectionCache,
 * returning null if the field is absent, the value is not a NodeWrapper, or reflection throws.
 */
package app.replay

import app.modifier.NodeWrapper

class ChildNodeReader : (NodeWrapper) -> NodeWrapper? {
    companion object {
        val instance = ChildNodeReader()
    }

    override fun invoke(node: NodeWrapper): NodeWrapper? {
        return runCatching {
            getChildNodeField(node)
        }.getOrNull()
    }

    private fun getChildNodeField(wrapper: NodeWrapper): NodeWrapper? {
        // Reads the child node through the cached reflective field.
        val field = ComposeReflectionCache.childField.value
        val next = field?.get(wrapper)

        return if (next is NodeWrapper) next else null
    }
}
