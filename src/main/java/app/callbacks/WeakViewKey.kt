package app.callbacks

import android.view.View
import java.lang.ref.WeakReference

/**
 * Holds a view weakly together with its key in the view map.
 */
class WeakViewKey(
    view: View,
    @JvmField val viewMapKey: String,
) {
    @JvmField
    val viewRef: WeakReference<View>? = WeakReference(view)

    fun view(): View? {
        // Returns null once the view has been collected; the key stays readable regardless.
        val ref = viewRef
        return ref?.get()
    }
}
