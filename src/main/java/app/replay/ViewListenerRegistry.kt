/*
 * Tracks observed views and the listeners attached to each, along with the state used to collect
 * touch moves. removeView detaches a view's pre-draw, layout and touch listeners and then forgets
 * the view.
 */
package app.replay

import android.graphics.Point
import android.view.View
import touch.touchEventInterceptors

class ViewListenerRegistry {
    val viewListeners = HashMap<View, ViewListenerHolder>()
    val pendingViews = ArrayList<View>()
    var touchMoves = ArrayList<PointerPosition>()
    var lastPoint: Point? = null
    var lastTime: Long? = null
    @Volatile
    var listening: Boolean = false
    var lastEvent: ViewNode? = null

    /**
     * Stops tracking the view and removes the listeners registered for it.
     */
    fun removeView(view: View) {
        // The view is removed from pendingViews even when no listeners were registered for it.
        pendingViews.remove(view)
        val holder = viewListeners[view]
        if (holder != null) {
            view.viewTreeObserver.removeOnPreDrawListener(holder.preDrawListener)
            view.viewTreeObserver.removeOnGlobalLayoutListener(holder.globalLayoutListener)
            holder.window.touchEventInterceptors.remove(holder.touchInterceptor)
            viewListeners.remove(view)
        }
    }
}
