/*
 * Turns the events of each container's item flow into state. Every container has a
 * MutableStateFlow in containerStates, which is changed through update, an atomic compare-and-set
 * that may run the lambda again. New values replace or extend a container's items, the end of its
 * flow clears its loading flag, and handleStates folds all container states into the screen state.
 * A container missing from containerStates is skipped by every helper.
 */
package app.container.ui

import app.container.state.ContainerViewState
import app1001.common.domain.model.Asset
import app1001.common.domain.model.cms.Container
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update

/** Runs [onDone] once the item flow ends, normally or with an error. */
internal fun <T> Flow<T>.withLoadState(onDone: suspend (Throwable?) -> Unit): Flow<T> =
    onCompletion { cause -> onDone(cause) }

/** The assets a container's item flow emitted: a list, or a successful result holding one. */
internal fun assetsOf(value: Any?): List<Asset>? = when (value) {
    is List<*> -> value.filterIsInstance<Asset>()
    is Result<*> -> (value.getOrNull() as? List<*>)?.filterIsInstance<Asset>()
    else -> null
}

/**
 * A finished load: the container stops loading; one that failed with no items stays marked
 * failed.
 */
internal fun ContainerViewModel.handleLoadState(container: Container, cause: Throwable? = null) {
    // Example: a flow that fails after items were shown keeps isError false; a flow that fails
    // with no items sets it to true. An error set earlier is never cleared here.
    containerStates[container]?.update {
        it.copy(isLoading = false, isError = it.isError || (cause != null && it.items.isEmpty()))
    }
}

/** New items of a container replace its list; a failed result marks it failed. */
internal fun ContainerViewModel.handleItems(container: Container, value: Any?) {
    // A failed Result, or a value that is neither a list nor a Result, gives null.
    val assets = assetsOf(value)
    containerStates[container]?.update {
        if (assets == null) {
            // Nothing usable arrived: only a failed Result marks the container as failed, while
            // null or any other value clears the error.
            it.copy(isLoading = false, isError = value is Result<*> && value.isFailure)
        } else {
            // A successful list, even an empty one, replaces the items and clears any earlier
            // failure.
            it.copy(items = assets, isLoading = false, isError = false)
        }
    }
}

/** Next-page items of a container are appended to what it already shows. */
internal fun ContainerViewModel.appendItems(container: Container, value: Any?) {
    // A value that holds no list changes nothing, not even isLoading.
    val assets = assetsOf(value) ?: return
    // distinctBy keeps the first asset for each id, so items already shown win over new copies:
    // [a, b] plus [b, c] gives [a, b, c].
    containerStates[container]?.update { current ->
        current.copy(items = (current.items + assets).distinctBy { it.id }, isLoading = false)
    }
}

/**
 * The screen loads until a first container is ready, and fails only when every container failed.
 */
internal fun ContainerViewModel.handleStates(states: List<ContainerViewState>) {
    // all is true on an empty list, so a screen with no containers keeps loading, and the
    // isNotEmpty check stops it from also showing an error. Example: states loading, loading and
    // done give isLoading false.
    createState().update {
        it.copy(
            isLoading = states.all { state -> state.isLoading },
            showError = states.isNotEmpty() && states.all { state -> state.isError },
        )
    }
}
