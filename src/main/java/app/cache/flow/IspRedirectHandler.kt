/*
 * Holds a callback that passes a failed redirect's exception to NavigationConfigurer.popUpToFirst.
 */
package app.cache.flow

import app.cast.NavigationConfigurer

/** Handles a failed ISP redirect link: reports it as an app_error event. */
object IspRedirectHandler {
    val onRedirect: (Exception) -> Unit = { NavigationConfigurer.popUpToFirst(it) }
}
