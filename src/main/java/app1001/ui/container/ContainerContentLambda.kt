/*
 * Stores the arguments of ContainerContent and forwards them when invoked as a composable. Content
 * and onEmpty are wrapped in new lambdas that call the stored ones.
 */
package app1001.ui.container

import androidx.compose.runtime.Composable
import app.category.ui.CategoryDataState

class ContainerContentLambda(
    private val title: String,
    private val content: @Composable () -> Unit,
    private val gridState: CategoryDataState,
    private val isLoading: Boolean,
    private val onRetry: () -> Unit,
    private val onEmpty: () -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val spanCount: Int
) {
    @Composable
    operator fun invoke() {
        // content is named in its own position, which lets the arguments after it stay positional.
        ContainerContent(title, content = {content()}, gridState, isLoading, onRetry, { onEmpty() }, onItemClick, spanCount)
    }
}
