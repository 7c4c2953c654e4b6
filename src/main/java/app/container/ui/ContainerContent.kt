package app.container.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.content.ContentAdapter
import app.home.CmsContentMapping
import app.home.PremiumAction
import app.navigation.NavigationAction
import app1001.common.domain.model.ViewAll
import app1001.common.domain.model.Asset
import app1001.common.domain.model.cms.Container

/**
 * Entry point for rendering the content of a [ContainerViewModel]'s containers.
 *
 * @param viewModel Holds container items and their load states.
 * @param onAction Invoked from the error state.
 * @param emptyMessage Optional text shown in the empty state.
 */
object ContainerContent {

    /**
     * Renders the containers of [viewModel]. A paged grid is used when there is a single
     * [Container.Template.Grid] container; otherwise a vertical list of containers.
     */
    @Composable
    fun RenderContainer(
        viewModel: ContainerViewModel,
        onItemClick: (Asset) -> Unit,
        onEvent: (Asset) -> Unit,
        onAction: () -> Unit = EMPTY_ACTION,
        onRetry: (Asset) -> Unit,
        emptyMessage: String = "",
        placeholder: () -> Unit
    ) {
        // Collected with lifecycle awareness, so updates pause while the screen is below the
        // started state.
        val state by viewModel.state.collectAsStateWithLifecycle()
        val processEvent = viewModel::processEvent
        // Subscription type, passed down to each section as its scroll state.
        val scrollState by viewModel.scope.collectAsStateWithLifecycle()
        // System bar insets apply only when the state asks for padding; otherwise content is drawn
        // edge to edge.
        val padding = when {
            state.showPadding -> WindowInsets.systemBars.asPaddingValues()
            else -> PaddingValues(0.dp)
        }

        when {
            // Error takes priority over loading and empty, so a failed load never shows the empty
            // message.
            state.showError -> ErrorPlaceholder(
                stringResource(R.string.something_went_wrong_please_try_again),
                null,
                onAction
            )
            // Loading and an empty container list share the empty view; no separate loading
            // indicator is shown here.
            state.isLoading || viewModel.containers.isEmpty() -> {
                // Empty emptyMessage falls back to the generic no-content text; otherwise it is
                // formatted into the carousel error string.
                if (emptyMessage.isEmpty()) {
                    EmptyContent(stringResource(R.string.no_content_found))
                } else {
                    EmptyContent(stringResource(R.string.error_carousel_load, emptyMessage))
                }
            }
            // A lone Grid container gets the paged grid; any other mix, including several grids,
            // goes to the list.
            viewModel.containers.size == 1 &&
                    viewModel.containers[0].template is Container.Template.Grid -> {
                // Safe to take the first value here because the map holds exactly one entry, one
                // per container.
                val items = viewModel.itemStates.values.first()
                // Keyed on processEvent so the same lambda is reused across recompositions and the
                // grid does not see a new onEnd each time.
                val onFetch = remember(processEvent) {
                    { container: Container, offset: Int ->
                        processEvent(OnFetchFromContainer(container, offset))
                    }
                }
                pagedGrid(
                    contentPadding = padding,
                    viewStateFlow = items,
                    onNextPage = onFetch,
                    onClick = onItemClick,
                    position = scrollState
                )
            }
            else -> Box(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Each container keeps its own state flow; getValue assumes every container has an
                // entry, which holds because itemStates is built from the same list.
                LazyColumn {
                    items(viewModel.containers) { container ->
                        viewStateContainer(
                            viewModel.itemStates.getValue(container),
                            onItemClick,
                            onEvent,
                            onRetry,
                            placeholder,
                            scrollState
                        )
                    }
                }
            }
        }
    }

    /**
     * The containers of a CMS page: a tap opens the asset ([contentAdapter]), a play tap plays it
     * ([contentMapping]) or, when the user's subscription cannot play it, asks for premium
     * ([onPremiumAction]); a section's "see all" opens its container ([secondaryAdapter]); the
     * error state's action is [navigationAction].
     */
    @Composable
    internal fun render(
        containers: ContainerViewModel,
        contentAdapter: ContentAdapter,
        contentMapping: CmsContentMapping,
        navigationAction: NavigationAction,
        secondaryAdapter: ContentAdapter,
        onPremiumAction: PremiumAction,
    ) {
        val subscriptionType by containers.scope.collectAsStateWithLifecycle()
        RenderContainer(
            viewModel = containers,
            onItemClick = { asset -> contentAdapter(asset) },
            onEvent = { asset ->
                if (asset.canBePlayedBy(subscriptionType)) contentMapping(asset) else onPremiumAction()
            },
            onAction = navigationAction,
            onRetry = { asset ->
                if (asset is ViewAll) {
                    secondaryAdapter(containers.containers.firstOrNull { it.query == asset.action })
                } else {
                    contentAdapter(asset)
                }
            },
            placeholder = {},
        )
    }
}
