/*
 * Wraps a MediaRouteButton so the app controls its click, its text dictionary and its layout
 * direction. The setters let the dictionary, direction and click handler change after
 * construction. The route selector comes from the shared Cast context at construction and again on
 * each resume.
 */
package app.cast2

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastContext

/**
 * The app's cast icon: a MediaRouteButton over the Cast context's route selector (its icon follows
 * the Cast routes and the connection; drawn in an AppCompat theme, the activity's having no
 * primary color), whose click goes to the app's own handler (the device chooser) rather than the
 * library's fragment dialog. Made and updated by MediaRouteButtonInit; it
 * follows the lifecycle of its view tree (the selector is taken again on resume, as the Cast
 * context may come after the button).
 */
internal class CastRouteButton(
    context: Context,
    dictionary: Map<*, *>,
    layoutDirection: LayoutDirection,
    onClicked: () -> Unit,
) : MediaRouteButton(ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat)), DefaultLifecycleObserver {

    /** The backend dictionary the button's texts are read from. */
    var dictionary: Map<*, *> = dictionary
        /**
         * The dictionary can be changed from outside only through setDictionary.
         */
        private set

    var internalLayoutDirection: LayoutDirection = layoutDirection
        set(value) {
            field = value
            // Mirrors the Compose direction onto the View's own layoutDirection, so the icon and
            // its padding flip in right-to-left layouts.
            layoutDirection = if (value == LayoutDirection.Rtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }

    /**
     * Replaced through setCustomOnClickListener; performClick calls whichever handler was set
     * last.
     */
    private var customOnClick: () -> Unit = onClicked

    init {
        // A property initializer does not run a custom setter, so this assignment first applies
        // the direction to the view; the selector stays unset if the Cast context does not exist
        // yet.
        internalLayoutDirection = layoutDirection
        updateSelector()
    }

    fun setDictionary(dictionary: Map<*, *>) {
        this.dictionary = dictionary
    }

    fun setCustomOnClickListener(onClicked: () -> Unit) {
        customOnClick = onClicked
    }

    /** The view's own click bookkeeping (listener, sound), then the app's handler instead of the library's dialog. */
    override fun performClick(): Boolean {
        // The inherited click handling runs first, and its dialog step goes through showDialog,
        // which opens nothing here; returning true marks the click as handled.
        super.performClick()
        customOnClick()
        return true
    }

    override fun showDialog(): Boolean = false

    /**
     * Takes effect only while the button is registered as a lifecycle observer; each resume then
     * picks up a selector that appeared after construction.
     */
    override fun onResume(owner: LifecycleOwner) {
        updateSelector()
    }

    private fun updateSelector() {
        // The no-argument getSharedInstance gives null before the Cast context exists, and the
        // current selector is kept in that case.
        val selector = CastContext.getSharedInstance()?.mergedSelector ?: return
        // Equal selectors are skipped, so a resume with nothing new does not reassign the route
        // selector.
        if (selector != routeSelector) routeSelector = selector
    }
}
