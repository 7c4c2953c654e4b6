/*
 * Holds one shared INSTANCE that passes the DefaultLinearAd class and the number 1 to EventKClass.
 */
package player.serializers

import ad.model.DefaultLinearAd
import kotlin.reflect.KClass

class ClassSerializer(kClass: KClass<DefaultLinearAd>, value: Int) : EventKClass<DefaultLinearAd>(kClass, value) {
    companion object {
        @JvmField
        val INSTANCE = ClassSerializer(DefaultLinearAd::class, 1)
    }
}
