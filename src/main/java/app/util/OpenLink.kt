/*
 * Opens a URL through an ACTION_VIEW intent from any Context and hands any launch failure to a
 * callback instead of throwing.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens [url] in the app that handles it; a failure (no such app, bad URL) goes to [onError]
 * instead of being thrown.
 */
fun Context.openLink(url: String, onError: (Exception) -> Unit) {
    try {
        // NEW_TASK lets the launch work from a non-activity Context, such as the application
        // context.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        onError(e)
    }
}
