/*
 * Registers a view model as an observer of the hosting screen's lifecycle for as long as the
 * calling composable stays composed.
 */
package viewmodelstore

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Ties view models to the lifecycle of the screen that shows them. */
object AppViewModel {
    /**
     * While the calling screen is composed, [viewModel] observes its lifecycle if it is a
     * [LifecycleObserver]; it stops when the screen leaves the composition.
     */
    @Composable
    fun observe(viewModel: ViewModel) {
        // The lifecycle comes from the nearest LocalLifecycleOwner at the call site.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on both values: when either changes, the old observer is removed from the old
        // lifecycle before the new one is added.
        DisposableEffect(lifecycle, viewModel) {
            // A view model that does not implement LifecycleObserver is left alone, and both steps
            // do nothing.
            val observer = viewModel as? LifecycleObserver
            observer?.let { lifecycle.addObserver(it) }
            onDispose { observer?.let { lifecycle.removeObserver(it) } }
        }
    }
}
