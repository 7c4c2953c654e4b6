package app.cast2

import android.content.Context
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.compose.ui.unit.LayoutDirection

internal class MediaRouteButtonInit(
    val dictionary: Map<*, *>,
    val layoutDirection: LayoutDirection,
    val onClicked: () -> Unit
) : (Any) -> Any {
    /**
     * A Context creates a new button; any other value must be a CastRouteButton and is updated in place,
     * otherwise the cast throws.
     */
    override fun invoke(view: Any): Any = when (view) {
        is Context -> {
            CastRouteButton(view, dictionary, layoutDirection, onClicked)
        }

        else -> {
            view as CastRouteButton
            view.setDictionary(dictionary)
            view.internalLayoutDirection = layoutDirection
            view.setCustomOnClickListener(onClicked)
            // The button is added as an observer of its view-tree lifecycle, which it must
            // therefore implement.
            view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(view)
            Unit
        }
    }
}
