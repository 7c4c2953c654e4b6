/*
 * A mutable bag of named values whose equality and hash follow the map's contents, so two holders
 * with equal entries compare equal.
 */
package app.replay

/**
 * Per-capture state of a [ViewNode] that is never serialized (the node keeps it @Transient):
 * values the capture attaches to the node while it builds the snapshot.
 */
class TransientProps {
    val values: MutableMap<String, Any?> = mutableMapOf()

    override fun equals(other: Any?): Boolean = other is TransientProps && values == other.values

    override fun hashCode(): Int = values.hashCode()
}
