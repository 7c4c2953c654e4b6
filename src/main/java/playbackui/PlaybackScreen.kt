/*
 * Renders a movie's details and decides between playing it and sending it to the restriction path.
 * PlaybackScreen collects the view model's state and works out the user's package code, which
 * comes from an active subscription and is 0 otherwise. It then gives AssetDetailsBody its
 * callbacks. Play builds a media item from a Movie and sends it through onTopBarEvent when that
 * package can play the asset; otherwise the asset goes to onRestricted. AssetDetailsBody chooses
 * between loading, error and content from its parameters alone, and other details screens reuse it
 * with their own callbacks and extra content.
 */
package playbackui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.createMedia
import app1001.common.domain.model.subscription.Subscription
import app1001.common.domain.model.subscription.SubscriptionStatus
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.StateFlow
import playback.PlaybackViewModel

/**
 * The movie details screen: the asset's image, title, genres and description, a play button
 * (through [onPlay], which checks the access first) and the favourite toggle.
 */
@Composable
fun PlaybackScreen(
    viewModel: PlaybackViewModel,
    upPress: () -> Unit,
    onDetail: (Any?) -> Any?,
    onTopBarEvent: (Any) -> Unit,
    onPlay: () -> Unit,
    enableCast: Boolean,
    onContentProvider: (Any?) -> Unit,
    onToggle: (Any?) -> Unit,
    subscriptionType: Any?,
    onRestricted: (Any?) -> Unit,
    castStateFlow: StateFlow<*>,
) {
    // Delegated state, so each recomposition and each click lambda reads the latest PlaybackState.
    val state by viewModel.state.collectAsState()
    // Content the active subscription does not cover goes to the restriction dialog instead.
    val userPackage = (subscriptionType as? Subscription)?.takeIf { it.status == SubscriptionStatus.Active }?.packageCode ?: 0
    // Keyed on the asset, so the effect runs again when the asset arrives or changes.
    // consumeAutoPlay clears the flag, so auto-play starts at most once per view model, even after
    // a reload.
    LaunchedEffect(state.asset) {
        // The same decision as the play button: an asset the package cannot play goes to
        // onRestricted, and a playable asset that is not a Movie does nothing.
        if (state.asset != null && viewModel.consumeAutoPlay()) state.asset?.let { if (it.canBePlayedBy(userPackage)) (it as? Movie)?.let { m -> onTopBarEvent(createMedia(m)) } else onRestricted(it) }
    }
    // onPlay reads state when it is clicked, so it acts on the asset shown at that moment; onRetry
    // reloads through the view model.
    AssetDetailsBody(
        asset = state.asset,
        isLoading = state.isLoading,
        isFavorite = state.isFavorite,
        upPress = upPress,
        onPlay = { state.asset?.let { if (it.canBePlayedBy(userPackage)) (it as? Movie)?.let { m -> onTopBarEvent(createMedia(m)) } else onRestricted(it) } },
        onFavorite = viewModel::toggleFavorite,
        onRetry = viewModel::load,
    )
}

/** The details body shared by the movie, program and channel screens. */
@Composable
fun AssetDetailsBody(
    asset: Asset?,
    isLoading: Boolean,
    isFavorite: Boolean,
    upPress: () -> Unit,
    onPlay: () -> Unit,
    onFavorite: (() -> Unit)?,
    onRetry: () -> Unit,
    extra: @Composable () -> Unit = {},
) {
    // The whole body scrolls, including the back button.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        IconButton(onClick = upPress) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        when {
            // Loading takes priority over everything else, so a reload hides the old content until
            // it finishes.
            isLoading -> Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // Not loading and no asset is treated as an error whatever the cause; the retry button
            // calls the caller's onRetry.
            asset == null -> Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.something_went_wrong_please_try_again))
                Button(onClick = onRetry) { Text(stringResource(R.string.retry)) }
            }
            else -> {
                // Only the first image is used. A missing or empty URL drops the image block
                // entirely rather than leaving an empty 16:9 area.
                val image = asset.images.firstOrNull()?.url
                if (!image.isNullOrEmpty()) {
                    AsyncImage(
                        model = image,
                        contentDescription = asset.title,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                    )
                }
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Falls back to title when displayTitle is empty.
                    Text(asset.displayTitle.ifEmpty { asset.title }, style = MaterialTheme.typography.headlineSmall)
                    // Only Movie assets show genres, and blank names are dropped; for example,
                    // Drama, a blank name and Crime show as "Drama · Crime".
                    val genres = (asset as? Movie)?.genres.orEmpty().map { it.name }.filter { it.isNotBlank() }
                    if (genres.isNotEmpty()) Text(genres.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Button(onClick = onPlay) { Text(stringResource(R.string.details_play_text)) }
                        // Passing null for onFavorite hides the heart, for screens that have no
                        // favourites.
                        if (onFavorite != null) {
                            IconButton(onClick = onFavorite) {
                                Icon(
                                    if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                                    contentDescription = null,
                                )
                            }
                        }
                    }
                    Text(asset.description, style = MaterialTheme.typography.bodyMedium)
                    // Caller-supplied content shown after the description; empty by default.
                    extra()
                }
            }
        }
    }
}
