/*
 * A process-wide slot for composable content; being a singleton, the last value written is what
 * every grid that reads it shows.
 */
package app.ui.paging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Holds the composable content a paged grid shows in its full-span page item; whoever owns the page
 * sets [content], and readers recompose when it changes.
 */
object PageLambdaHolder {
    /**
     * Backed by snapshot state, so assigning it recomposes the readers; the default empty lambda
     * draws nothing.
     */
    var content: @Composable () -> Unit by mutableStateOf({})
}
