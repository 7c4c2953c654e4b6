/*
 * Draws a package details screen straight from a view state and keeps no state of its own. Three
 * layers are stacked in one Box: the optional background image, a scrolling column of texts and
 * package items, and a loading indicator drawn last so it lies on top. Each text field is shown
 * only when it is non-empty, so a partly filled state simply yields a shorter column.
 */
package subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.subscription.SubscriptionPackageDetailsViewState
import coil.compose.AsyncImage

/** The details of a subscription package: what it includes, over its background image. */
object SubscriptionScreen {
    /**
     * Shows [state] (the package [packageCode] the view model loaded); the back button calls
     * [onBack]. A progress indicator covers the screen while the state is loading.
     */
    @Composable
    fun show(
        state: SubscriptionPackageDetailsViewState,
        @Suppress("UNUSED_PARAMETER") packageCode: Int,
        onBack: () -> Unit,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // An empty URL skips the image load altogether.
            if (state.backgroundImageUrl.isNotEmpty()) {
                AsyncImage(
                    model = state.backgroundImageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            // Scroll comes before padding, so the padding scrolls along with the content instead
            // of staying fixed.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Back is the first item of the column, so it scrolls off together with the
                // content.
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                if (state.tag.isNotEmpty()) Text(state.tag, style = MaterialTheme.typography.caption)
                if (state.header.isNotEmpty()) Text(state.header, style = MaterialTheme.typography.h5)
                if (state.description.isNotEmpty()) Text(state.description, style = MaterialTheme.typography.body1)
                // One row per item the package includes.
                state.packageIcons.forEach { icon ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The label doubles as the icon's content description, so screen readers
                        // announce each item.
                        AsyncImage(model = icon.url, contentDescription = icon.label, modifier = Modifier.size(40.dp))
                        Text(icon.label, style = MaterialTheme.typography.body2)
                    }
                }
                if (state.packageFooter.isNotEmpty()) Text(state.packageFooter, style = MaterialTheme.typography.caption)
            }
            // The content stays composed under the indicator while loading; only the spinner is
            // added.
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
