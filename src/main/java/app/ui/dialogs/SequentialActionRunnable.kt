/*
 * Calls first, then second, on each invoke; an exception from first skips second.
 */
package app.ui.dialogs

import kotlin.jvm.internal.Lambda

class SequentialActionRunnable(
    val first: () -> Unit,
    val second: () -> Unit,
    val kind: Int,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke(): Unit {
        first()
        second()
    }
}
