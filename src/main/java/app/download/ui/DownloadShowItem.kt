package app.download.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemShow

/**
 * A downloaded show in the downloads list: full width, [padding] dp high, its image, title and
 * summary; tapping it calls [onClick] with the show.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DownloadShowItem(item: DownloadItemShow, padding: Float, onClick: (DownloadItem) -> Unit) {
    Surface(
        onClick = { onClick(item) },
        modifier = Modifier.fillMaxWidth().height(padding.dp),
        shape = RoundedCornerShape(0.dp),
        elevation = 0.dp,
    ) {
        DownloadItemContent(padding, item)()
    }
}
