/*
 * Same check: true only for classes absent from playbackEvents.
 */
package ads

import kotlin.reflect.KClass

object PlaybackEventFilterAlt : (KClass<*>) -> Boolean {

    override fun invoke(p1: KClass<*>): Boolean {
        return p1 !in playbackEvents
    }
}
