/*
 * Stores every argument of one SubscriptionSurface call and replays it when the composition
 * restarts that call. Only the first changed mask gets its lowest bit set before
 * updateChangedFlags. changed1 goes through updateChangedFlags with no extra bit, and defaults is
 * passed on as stored.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import subscription.SubscriptionSurface
import widgets.SurfaceParams
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

class ComposableSurfaceLambda(
    val modifier: Modifier,
    val state: SurfaceParams,
    val content: Function2<Composer, Int, Unit>,
    val header: Function2<Composer, Int, Unit>,
    val footer: Function3<Any?, Composer, Int, Unit>,
    val trailing: Function2<Composer, Int, Unit>,
    val flags: Int,
    val enabled: Boolean,
    val overlay: Function3<Any?, Composer, Int, Unit>,
    val shape: Shape,
    val elevation: Float,
    val containerColor: Long,
    val contentColor: Long,
    val borderColor: Long,
    val shadowColor: Long,
    val padding: ComposableLambda,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(comp: Composer, x: Int) {
        // The composer handed to invoke is the one SubscriptionSurface runs in, and invoke's Int
        // argument is unused. The order of the arguments must match SubscriptionSurface's
        // parameter list exactly, because several neighbours share a type.
        SubscriptionSurface(modifier, state, content, header, footer, trailing, flags, enabled, overlay, shape, elevation, containerColor, contentColor, borderColor, shadowColor, padding, comp, updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults)
    }
}
