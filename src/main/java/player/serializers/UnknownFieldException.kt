package player.serializers

import kotlinx.serialization.SerializationException

/**
 * The error for an element index the descriptor does not know, with the message of
 * kotlinx.serialization's own UnknownFieldException (which is internal to that library).
 */
internal fun UnknownFieldException(index: Int): SerializationException =
    SerializationException("An unknown field for index $index")
