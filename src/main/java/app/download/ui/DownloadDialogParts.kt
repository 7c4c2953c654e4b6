package app.download.ui

import analytics.Analytics
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.res.stringResource
import app1001.common.R
import app1001.common.domain.model.download.DownloadItem

/** Title of the dialog that confirms deleting a download. */
@Composable
fun DeleteDialogTitle() {
    Text(stringResource(R.string.delete))
}

/** Body of the delete dialog: the title of the download to delete. */
@Composable
fun DeleteDialogText(item: DownloadItem) {
    Text(item.title)
}

/** Reports the screen [name] (of kind [screenClass]) as shown; nothing to undo on dispose. */
fun DisposableEffectScope.titleEffect(name: String, screenClass: String?): DisposableEffectResult {
    Analytics.tracker().track {
        this.name = "screen_view"
        putProperty("screen_name", name)
        putProperty("screen_class", screenClass ?: name)
    }
    return onDispose { }
}
