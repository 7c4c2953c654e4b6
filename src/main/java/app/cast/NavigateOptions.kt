/*
 * Holds the two NavOptions used when the startup flow returns to its first screens.
 */
package app.cast

import androidx.navigation.NavOptions
import androidx.navigation.navOptions

/**
 * Navigation options of the start (StartupNavigationEffect): going back to the splash or to the
 * init error screen clears the whole back stack, so Back leaves the app instead of returning to
 * a screen of the failed start.
 */
object NavigateOptions {
    @JvmField
    val SPLASH_OPTIONS: NavOptions = navOptions {
        popUpTo(0) { inclusive = true }
        // launchSingleTop keeps a repeated navigation to the same screen from stacking a second
        // copy.
        launchSingleTop = true
    }

    @JvmField
    val INIT_ERROR_OPTIONS: NavOptions = navOptions {
        popUpTo(0) { inclusive = true }
        launchSingleTop = true
    }
}
