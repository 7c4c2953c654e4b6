/*
 * Implements every Window.Callback method with an empty body and holds no state: notification
 * hooks return Unit, dispatch, menu and search hooks return false to report nothing was handled,
 * and view or action-mode factories return null.
 */
package app.ui.window

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

class NoOpWindowCallback : Window.Callback {
    override fun onActionModeFinished(mode: ActionMode?) = Unit

    override fun onActionModeStarted(mode: ActionMode?) = Unit

    override fun onAttachedToWindow() = Unit

    override fun onContentChanged() = Unit

    /**
     * Returning false here means no panel menu is created, so the panel is not shown.
     */
    override fun onCreatePanelMenu(
        featureId: Int,
        menu: Menu,
    ) = false

    /**
     * Null tells the window to build its default panel view instead.
     */
    override fun onCreatePanelView(featureId: Int) = null

    override fun onDetachedFromWindow() = Unit

    override fun onMenuItemSelected(
        featureId: Int,
        item: MenuItem,
    ) = false

    override fun onMenuOpened(featureId: Int, menu: Menu) = false

    override fun onPanelClosed(
        featureId: Int,
        menu: Menu,
    ) = Unit

    /**
     * False stops any panel from being displayed even if a menu exists.
     */
    override fun onPreparePanel(
        featureId: Int,
        view: View?,
        menu: Menu,
    ) = false

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) = Unit

    override fun onWindowFocusChanged(hasFocus: Boolean) = Unit

    override fun dispatchGenericMotionEvent(event: MotionEvent?) = false

    /**
     * Reporting false leaves each key event unconsumed, so it is not treated as handled.
     */
    override fun dispatchKeyEvent(event: KeyEvent?) = false

    override fun dispatchKeyShortcutEvent(event: KeyEvent?) = false

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?) = false

    override fun dispatchTouchEvent(event: MotionEvent?) = false

    override fun dispatchTrackballEvent(event: MotionEvent?) = false

    override fun onSearchRequested() = false

    override fun onSearchRequested(searchEvent: SearchEvent?) = false

    /**
     * Null lets the system use its own action mode handling.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?) = null

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int,
    ) = null
}
