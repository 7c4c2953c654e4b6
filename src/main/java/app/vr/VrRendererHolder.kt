package app.vr

import vr.render.VrRenderer
import kotlin.properties.Delegates

/**
 * Holder for the current [VrRenderer] used in VR mode.
 *
 * Every replacement of [renderer] is reported to [onRendererChanged] with the
 * old and the new renderer.
 */
internal class VrRendererHolder(initialRenderer: VrRenderer?) {
    var onRendererChanged: ((VrRenderer?, VrRenderer?) -> Unit)? = null
    /**
     * Every assignment calls the callback, including one with the same renderer; changes made
     * while it is null are not reported.
     */
    var renderer: VrRenderer? by Delegates.observable(initialRenderer) { _, oldRenderer, newRenderer ->
        onRendererChanged?.invoke(oldRenderer, newRenderer)
    }
}
