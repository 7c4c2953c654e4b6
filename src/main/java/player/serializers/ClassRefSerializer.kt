/*
 * Declares a SerializableValue serializer built on AdSerializer with index 1, shared through the
 * SERIALIZER instance.
 */
package player.serializers

import kotlin.reflect.KClass
import model.SerializableValue

internal class ClassRefSerializer(baseClass: KClass<SerializableValue>, index: Int) :
    AdSerializer<SerializableValue>(baseClass, index) {
    companion object {
        val SERIALIZER = ClassRefSerializer(SerializableValue::class, 1)
    }
}
