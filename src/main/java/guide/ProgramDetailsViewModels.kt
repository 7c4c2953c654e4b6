/*
 * Builds a ProgramDetailsViewModel from a composable. It finds the hosting activity, reaches the
 * application graph through ComponentEntryPoints, and keys the model so each screen combination
 * gets its own instance.
 */
package guide

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app1001.common.domain.model.cms.Page
import entrypoints.PlaybackFactoryEntryPoint
import lookup.ComponentEntryPoints

private fun Context.findActivity(): Activity {
    var context = this
    // Unwraps ContextWrapper layers through baseContext until an Activity appears. Reaching a
    // context that is neither ends the walk with the exception.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("No activity for the program details screen")
}

/** The program details view model of the current back stack entry, built over the application graph. */
@Composable
fun Page.Companion.programDetailsViewModel(
    page: Page,
    channelId: String,
    programId: String?,
    start: Long,
    end: Long,
): ProgramDetailsViewModel {
    val activity = LocalContext.current.findActivity()
    // Example key: page id p, channel c, no program and start 100 give "p/c//100". end is not part
    // of the key, so requests that differ only in end get the same model.
    return viewModel(
        key = "${page.id}/$channelId/${programId.orEmpty()}/$start",
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ProgramDetailsViewModel(page, channelId, programId, start, end, ComponentEntryPoints.get(activity, PlaybackFactoryEntryPoint::class.java).playbackAssistedFactory().detailsSource()) as T
        },
    )
}
