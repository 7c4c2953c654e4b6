/*
 * Wraps a receiver as a zero-argument Kotlin property reference whose kind number decides what get
 * returns: the receiver's simple class name, a Compose State value, or a PlayerHolder player's
 * current time or duration, with invoke sharing that path.
 */
package app.info

import androidx.compose.runtime.State
import app.player.PlayerHolder
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KCallable
import kotlin.reflect.KProperty0

class ValuePropertyReference(
    flags: Int,
    val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : PropertyReference0(receiver, owner, name, signature, flags) {

    @Suppress("UNCHECKED_CAST")
    override val getter: KProperty0.Getter<Any?>
        get() = (reflected as KProperty0<Any?>).getter

    public override fun computeReflected(): KCallable<*> = Reflection.property0(this)

    override fun get(): Any? = when (kind) {
        0 -> receiver.javaClass.simpleName
        // Kinds 1 to 3 and any unlisted kind read State.value, so another receiver type throws
        // ClassCastException.
        1, 2, 3 -> (receiver as State<*>).value
        4 -> (receiver as PlayerHolder).player.currentTime
        5 -> (receiver as PlayerHolder).player.duration
        else -> (receiver as State<*>).value
    }

    override fun invoke(): Any? = get()
}
