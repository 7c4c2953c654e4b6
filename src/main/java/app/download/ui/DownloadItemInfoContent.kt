/*
 * Draws the secondary text of a download entry. Kind 0 shows the duration in whole minutes, a bar
 * and the file size; any other kind shows the title through a string resource. formatBytes turns
 * the byte count into decimal units.
 */
package app.download.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.callComposable
import app1001.common.R
import app1001.common.domain.model.download.DownloadItem
import java.util.concurrent.TimeUnit

class DownloadItemInfoContent(val item: DownloadItem, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    callComposable(composer) {
                        Row {
                            // toMinutes truncates, so 90500 ms shows as 1.
                            val minuteString = TimeUnit.MILLISECONDS.toMinutes(item.duration).toString()
                            val durationText = stringResource(R.string.duration_minutes, minuteString)
                            val style = MaterialTheme.typography.body2
                            Text(durationText, style = style)
                            Text("|", Modifier.padding(horizontal = 8.dp), style = style)
                            Text(formatBytes(item.downloadBytes), style = style)
                        }
                    }
                }
            }

            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    callComposable(composer) { Text(stringResource(R.string.download_item_title, item.title)) }
                }
            }
        }
    }
}

/** e.g. "1.2 GB", "350 MB", "80 KB". */
private fun formatBytes(bytes: Long): String = when {
    // Units are powers of 1000, so 1234567890 bytes gives 1.2 GB. String.format uses the default
    // locale's decimal mark.
    bytes >= 1_000_000_000L -> String.format("%.1f GB", bytes / 1e9)
    // %.0f rounds, so 999999 bytes falls to the last branch and prints as 1000 KB rather than 1
    // MB.
    bytes >= 1_000_000L -> String.format("%.0f MB", bytes / 1e6)
    else -> String.format("%.0f KB", bytes / 1e3)
}
