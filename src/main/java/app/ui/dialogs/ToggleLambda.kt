/*
 * Replays one of two toggle composables. The eight-argument constructor fixes kind at 2, and
 * invoke then calls AppUtils.ToggleRow with its modifier and shape. The nine-argument constructor
 * keeps its given kind and stores onCheckedChange in modifier and onDisabled in shape. With kind 0
 * or 1, invoke calls ToggleItem with those two values cast back to functions.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.components.ToggleItem
import coroutine.AppUtils
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
class ToggleLambda : Lambda<Unit>, (Composer?, Int) -> Unit {
    val kind: Int
    val modifier: Any?
    val shape: Any?
    val title: String
    val checked: Boolean
    val enabled: Boolean
    val onToggle: () -> Unit
    val flags: Int
    val defaultFlags: Int

    constructor(
        modifier: Modifier,
        shape: c1.k_2,
        title: String,
        checked: Boolean,
        enabled: Boolean,
        onToggle: () -> Unit,
        flags: Int,
        defaultFlags: Int,
    ) : super(2) {
        this.kind = 2
        this.modifier = modifier
        this.shape = shape
        this.title = title
        this.checked = checked
        this.enabled = enabled
        this.onToggle = onToggle
        this.flags = flags
        this.defaultFlags = defaultFlags
    }

    constructor(
        checked: Boolean,
        title: String,
        onToggle: () -> Unit,
        onCheckedChange: () -> Unit,
        onDisabled: () -> Unit,
        enabled: Boolean,
        flags: Int,
        defaultFlags: Int,
        kind: Int,
    ) : super(2) {
        // kind must be 0 or 1 with this constructor, because the other branch casts modifier to
        // Modifier and shape to c1.k_2.
        this.kind = kind
        this.checked = checked
        this.title = title
        this.onToggle = onToggle
        this.modifier = onCheckedChange
        this.shape = onDisabled
        this.enabled = enabled
        this.flags = flags
        this.defaultFlags = defaultFlags
    }

    override fun invoke(composer: Composer?, changed: Int) {
        val comp = composer
        // The branches swap the roles of the two flag fields. ToggleItem gets flags as a plain
        // argument and updateChangedFlags(defaultFlags or 1) as its changed value. ToggleRow gets
        // updateChangedFlags(flags or 1) and takes defaultFlags as its last argument.
        when (kind) {
            0, 1 -> {
                val chg = updateChangedFlags(defaultFlags or 1)
                ToggleItem(checked, title, onToggle, modifier as () -> Unit, shape as () -> Unit, enabled, flags, comp, chg)
            }
            else -> {
                val chg = updateChangedFlags(flags or 1)
                AppUtils.ToggleRow(modifier as Modifier, shape as c1.k_2, title, checked, enabled, onToggle, comp, chg, defaultFlags)
            }
        }
    }
}
