/*
 * Shows a one- or two-line now-casting bar that opens the expanded cast screen. It draws only when
 * a delegate exists, the app is active, the Cast state is connected and media info is set.
 */
package app.home

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.analytics.EventCallback
import app.cache.flow.ResultState
import app.cast2.CastDelegate
import app.theme.LocalAppColors
import app1001.common.domain.model.cms.ApplicationStatus
import castmodel.CastState
import castmodel.MediaInfoState

/**
 * The bar above the bottom navigation while a Cast session is connected and the app is active:
 * the media being cast ([mediaInfo]); a tap opens the expanded cast controls through
 * [actionHandler], which starts the intent it is given.
 */
@Composable
internal fun ConnectionStateWatcher(
    connectionState: ResultState,
    applicationStatus: ApplicationStatus,
    castDelegate: CastDelegate?,
    actionHandler: ((Any?) -> Any)?,
    mainEvents: EventCallback?,
    mediaInfo: MediaInfoState,
) {
    // Returning before collectAsState means the delegate's state is only observed while the app is
    // active.
    if (castDelegate == null || applicationStatus != ApplicationStatus.ACTIVE) return
    val castUiState by castDelegate.stateHolder.collectAsState()
    // A connected session with empty media info still draws nothing.
    if (castUiState.castState != CastState.CONNECTED || mediaInfo == MediaInfoState.EMPTY) return
    val context = LocalContext.current
    val colors = LocalAppColors.current
    Surface(
        color = colors.background,
        contentColor = colors.onBackground,
        modifier = Modifier.fillMaxWidth().clickable {
            // The intent names the expanded-controls activity by class in this app's package; with
            // no actionHandler a tap does nothing.
            actionHandler?.invoke(Intent().setClassName(context.packageName, "cast.BaseCastExpandedActivity"))
        },
    ) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(mediaInfo.mediaName, maxLines = 1)
            // An empty subtitle drops the second line rather than leaving a blank one.
            if (mediaInfo.mediaSubtitle.isNotEmpty()) Text(mediaInfo.mediaSubtitle, maxLines = 1)
        }
    }
}
