package app.replay

import android.view.View

/**
 * Represents a stored view and its associated target.
 *
 * This is a simple data container used to store the view and its associated ViewNode target.
 *
 * @property view The Android View associated with this entry
 * @property target The ViewNode target that represents this view
 */
class ViewEntry(val view: View, val target: ViewNode?) : ReplayCallback
