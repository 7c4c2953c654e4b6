/*
 * A no-argument action whose behaviour the chosen constructor fixes. Kind 0 calls trigger on a
 * MutableListOwner, and kind 1 writes flag into a ToggleTarget. Both constructors take a Boolean
 * and a target and differ in argument order.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

internal class ToggleActionLambda private constructor(
    val kind: Int,
    val flag: Boolean,
    val target: Any,
) : Lambda(0), Function0<Unit> {
    internal constructor(
        flag: Boolean,
        target: MutableListOwner,
    ) : this(
        kind = 0,
        flag = flag,
        target = target,
    )

    internal constructor(
        target: ToggleTarget,
        flag: Boolean,
    ) : this(
        kind = 1,
        flag = flag,
        target = target,
    )

    override fun invoke() {
        when (kind) {
            // With flag false this kind does nothing.
            0 ->
                if (flag) {
                    (target as MutableListOwner).trigger()
                }

            else -> {
                // Stores the enabled state and notifies the change listener, if any.
                val toggle = target as ToggleTarget
                toggle.enabled = flag
                // The callback is run only after enabled is set, so a listener reading it sees the
                // new value.
                val onChanged = toggle.enabledChangedCallback
                if (onChanged != null) {
                    (onChanged as Function0<*>).invoke()
                }
            }
        }
    }
}
