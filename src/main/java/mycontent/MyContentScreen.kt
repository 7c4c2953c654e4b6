/*
 * Renders the own-content page. It builds a ContentViewModel for the page from the activity's
 * component, collects the content state and the subscription value, and shows a back bar followed
 * by either an empty prompt or a vertical list of horizontal card rails. Module rails come first,
 * in the order the state holds them, then a single favourites rail. Rails without items are
 * dropped and only Asset items are shown. Clicks are passed unchanged to onAssetClick, so
 * navigation stays with the caller.
 */
package mycontent

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.R
import app.asset.ContentRepository
import app.cast.ActivityComponentImpl
import app.content.state.ContentViewModel
import app.theme.LocalAppColors
import app.ui.assetcarousel.AssetCard
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Image
import app1001.common.domain.model.cms.Page
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The user's own content page [page] (route `my-content`): its rails (continue watching and the
 * other modules) and the favourites, each card opening through [onAssetClick]; [upPress] goes
 * back and [onHome] leaves an empty page for the first top-level page.
 */
@Composable
fun MyContentScreen(page: Page, onAssetClick: (Any?) -> Any?, upPress: () -> Unit, onHome: () -> Unit) {
    // The view model takes the page, so it is built over the activity's graph like the category
    // routes, scoped to this back stack entry.
    val activity = LocalContext.current as Activity
    // The key includes the page id, so different pages in one store get separate view models. The
    // factory runs only when no view model exists yet for that key.
    val viewModel = viewModel<ContentViewModel>(
        key = "my-content/${page.id}",
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // LocalContext must be an Activity that is a GeneratedComponentManager whose
                // component is ActivityComponentImpl. Otherwise the casts throw when the view
                // model is first built.
                val app = ((activity as GeneratedComponentManager<*>).generatedComponent() as ActivityComponentImpl).dependencies
                // The repository comes from a provider and is cast. The preferences come straight
                // from the app component.
                return ContentViewModel(page, app.contentRepository.get() as ContentRepository, app.getPreferences()) as T
            }
        },
    )
    // collectAsState recomposes this screen on each new state or subscription value.
    val state by viewModel.state.collectAsState()
    val subscription by viewModel.uiState.collectAsState()
    val colors = LocalAppColors.current
    // With tabs selected only their favourites are shown.
    val favorites = (if (state.selectedTabTitles.isEmpty()) state.allFavorites else state.filteredFavorites)
        .filterIsInstance<Asset>()
    // Empty modules are dropped before the empty check. So a page whose modules all have no items,
    // and which has no favourites, shows the empty prompt.
    val rails = state.modules.filter { it.items.isNotEmpty() }

    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = upPress) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.text)
            }
            // An empty page title falls back to the watchlist string.
            Text(page.title.ifEmpty { stringResource(R.string.my_watchlist) }, color = colors.title, style = MaterialTheme.typography.titleLarge)
        }
        // Example: zero favourites and zero non-empty rails show the message and the
        // start-watching button instead of the list.
        if (favorites.isEmpty() && rails.isEmpty()) {
            Column(Modifier.fillMaxSize().padding(32.dp), Arrangement.Center, Alignment.CenterHorizontally) {
                Text(stringResource(R.string.container_empty_message), color = colors.text)
                TextButton(onClick = onHome) { Text(stringResource(R.string.start_watching_now), color = colors.accent) }
            }
            // Returns from the Column's content lambda, so the LazyColumn below is never composed
            // in the empty case.
            return@Column
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            rails.forEach { module ->
                item {
                    // A tabTitle of -1 means no heading, and any other value is used as a string
                    // resource id. A null subscription value is passed as 0.
                    AssetRail(
                        if (module.tabTitle != -1) stringResource(module.tabTitle) else null,
                        module.items.filterIsInstance<Asset>(),
                        subscription ?: 0,
                        onAssetClick,
                    )
                }
            }
            // Favourites always come after every module rail and are left out when empty.
            if (favorites.isNotEmpty()) {
                item { AssetRail(stringResource(R.string.my_watchlist), favorites, subscription ?: 0, onAssetClick) }
            }
        }
    }
}

/** One titled row of portrait asset cards. */
@Composable
private fun AssetRail(title: String?, items: List<Asset>, subscription: Int, onAssetClick: (Any?) -> Any?) {
    Column {
        // A null title skips the heading row entirely.
        if (title != null) {
            Text(title, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = LocalAppColors.current.title)
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The card key joins the asset id and its position, so two cards for the same asset in
            // one row still get distinct keys.
            itemsIndexed(items) { index, asset ->
                AssetCard(
                    asset = asset,
                    imageType = Image.Type.Poster,
                    onClick = { onAssetClick(it) },
                    showTitle = false,
                    width = subscription,
                    modifier = Modifier.width(120.dp).aspectRatio(2f / 3f),
                    key = "my_content_card_${asset.id}_$index",
                )
            }
        }
    }
}
