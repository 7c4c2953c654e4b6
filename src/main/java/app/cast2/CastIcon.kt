/*
 * Shows the cast button only after Google Play services and the shared Cast context are available.
 * It hosts the Android route button and opens a Compose dialog in place of the library's chooser.
 * The Cast context flows from produceState into the AndroidView, and the button's click callback
 * sets the chooserOpen flag that shows CastDeviceChooser. The chooser reads the current session
 * each time it composes: with none it lists matching routes, and with one it offers to end the
 * session.
 */
package app.cast2

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.tasks.await

/**
 * The cast icon of the top bar: the app's route button (MediaRouteButtonInit), shown once the Cast
 * context is there (never without Google Play services). A tap opens the device chooser: the Cast
 * devices found, one of which a tap selects (the Cast framework then starts the session); while
 * casting it shows the device and stops casting.
 */
@Composable
fun CastIcon(dictionary: Map<*, *> = emptyMap<String, String>()) {
    val context = LocalContext.current
    // Starts null and loads once for this composition; when Play services are missing or
    // getSharedInstance fails, the value stays null and nothing is drawn.
    val castContext by produceState<CastContext?>(null) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            value = runCatching { CastContext.getSharedInstance(context, ContextCompat.getMainExecutor(context)).await() }.getOrNull()
        }
    }
    // Returning here emits nothing, so the top bar lays out without the 48dp icon until the
    // context arrives.
    val cast = castContext ?: return
    // Remembered across recompositions; the button's click sets it and the dialog's dismiss clears
    // it.
    var chooserOpen by remember { mutableStateOf(false) }
    val layoutDirection = LocalLayoutDirection.current
    // Factory and update pass the same inputs through MediaRouteButtonInit; update runs on
    // recompositions with the existing view, so a new dictionary or layout direction reaches the
    // button already made.
    AndroidView(
        factory = { MediaRouteButtonInit(dictionary, layoutDirection) { chooserOpen = true }(it) as View },
        modifier = Modifier.size(48.dp),
        update = { MediaRouteButtonInit(dictionary, layoutDirection) { chooserOpen = true }(it) },
    )
    if (chooserOpen) CastDeviceChooser(cast) { chooserOpen = false }
}

/** The devices to cast to, or, while casting, the device with the button that stops casting. */
@Composable
private fun CastDeviceChooser(castContext: CastContext, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Remembered so the router lookup runs once while the dialog stays in the composition.
    val router = remember { MediaRouter.getInstance(context) }
    val session = castContext.sessionManager.currentCastSession
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(session?.castDevice?.friendlyName ?: stringResource(androidx.mediarouter.R.string.mr_chooser_title))
        },
        text = {
            if (session == null) {
                // When the Cast context has no merged selector, no route passes the filter and the
                // list stays empty.
                val selector = castContext.mergedSelector
                Column {
                    // The default route, the phone itself, is left out; a tapped route is selected
                    // on the router and the dialog closes at once, before the session has started.
                    router.routes.filter { !it.isDefault && selector != null && it.matchesSelector(selector) }.forEach { route ->
                        Text(
                            route.name,
                            Modifier.fillMaxWidth().clickable { route.select(); onDismiss() }.padding(vertical = 12.dp),
                        )
                    }
                }
            }
        },
        confirmButton = {
            if (session != null) {
                // Passing true ends the session and also stops playback on the receiver; the
                // dialog then closes.
                TextButton(onClick = { castContext.sessionManager.endCurrentSession(true); onDismiss() }) {
                    Text(stringResource(androidx.mediarouter.R.string.mr_controller_stop_casting))
                }
            }
        },
    )
}
