/*
 * Keeps one MutableStateFlow of ContainerViewState per container and fills each one from
 * repository.buildItems, starting at offset 0. The init block first marks every container as
 * loading with no items. It then launches one collector per container and combines all container
 * flows, so handleStates receives the full list whenever any single container changes. Later pages
 * come through processEvent, whose results go to appendItems instead of handleItems.
 */
package app.container.ui

import androidx.lifecycle.viewModelScope
import app.container.state.ContainerViewState
import app1001.common.domain.model.cms.Container
import app.viewmodel.StateViewModel
import app.prefs.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads and holds state for a list of [Container]s. One item flow per container.
 */
class ContainerViewModel(
    val containers: List<Container>,
    private val repository: AdSourceLoadJob,
    prefs: AppPreferences
) : StateViewModel<ContainerScreenState, ContainerEvent>() {

    /**
     * This is started eagerly with the stored subscription type as its initial value, so it holds
     * a value before anyone collects it.
     */
    val scope = prefs.subscriptionTypeFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        prefs.getSubscriptionType()
    )

    /**
     * Internal map of container to state management flow. Used to update state.
     */
    val containerStates = containers.associateWith { MutableStateFlow(ContainerViewState(it, it.template)) }

    /**
     * Read-only views of [containerStates].
     */
    val itemStates = containerStates.mapValues { (_, flow) -> flow.asStateFlow() }

    private val screenState = MutableStateFlow(ContainerScreenState.Default)

    /**
     * The base class receives screenState from here, and state reads it back through asFlow.
     */
    override fun createState() = screenState

    /** The screen-wide state, read-only. */
    val state: StateFlow<ContainerScreenState>
        get() = asFlow()

    init {
        // This runs before any load is launched, so each container shows loading from the start.
        containerStates.values.forEach { flow ->
            flow.update { it.copy(items = emptyList(), isLoading = true, isError = false) }
        }
        containerStates.forEach { (container, _) ->
            viewModelScope.launch {
                repository.buildItems(container, 0)
                    .withLoadState { handleLoadState(container) }
                    .collect {
                        handleItems(container, it)
                    }
            }
        }
        viewModelScope.launch {
            // Every container flow is a StateFlow, so combine emits once at the start and again on
            // each later update.
            combine(*containerStates.values.toTypedArray()) { states ->
                states.toList()
            }.collect { handleStates(it) }
        }
    }

    /** Handles a section's action: a next-page request loads the page and appends its items. */
    fun processEvent(event: ContainerEvent) {
        // Any other event type is ignored.
        if (event is OnFetchFromContainer) {
            viewModelScope.launch {
                // Unlike the initial load, this applies no withLoadState, so page loads skip
                // handleLoadState.
                repository.buildItems(event.container, event.offset)
                    .collect { appendItems(event.container, it) }
            }
        }
    }
}
