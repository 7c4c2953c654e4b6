/*
 * Implements a one-argument callback whose behaviour is picked by switchIndex: it either keeps the
 * view model's subtitle text in step with cue events or fills an AnalyticsEventBuilder with an
 * event name and parameters. Each analytics branch copies viewModel.sourceParams into the builder,
 * and branches 3 and 7 also add content_* parameters read from the current uiState. The argument
 * is cast to the type its branch expects, so an index paired with the wrong argument type throws
 * ClassCastException.
 */
package app.player.state2

import app.analytics.AnalyticsEventBuilder
import app.player.state.PlayerViewModel
import contenttype.ContentTypeUtils
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Lambda
import player.event.CueEnter

// Cases 0 and 1 update the subtitle text from cue events; the rest fill in analytics events.
class PlayerTrackingLambda(
    private val switchIndex: Int,
    private val viewModel: PlayerViewModel
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Every branch except 1 casts p1 with as, so a null or mistyped argument throws there; branch
     * 1 never reads p1.
     */
    override fun invoke(p1: Any?) {
        when (switchIndex) {
            0 -> {
                (p1 as CueEnter).also {
                    // A negative selected subtitle index means no subtitle track is chosen, so the
                    // cue is ignored and the current text is kept.
                    if (viewModel.uiState.value.selectedSubtitleTrackIndex < 0) return@also
                    // Null or blank cue text becomes null, so a whitespace-only cue clears the
                    // shown subtitle instead of showing empty space.
                    val text = it.cue.text?.takeIf { text -> text.isNotBlank() }?.toString()
                    if (viewModel.state.value.subtitleText != text) {
                        viewModel.state.update { state -> state.copy(subtitleText = text) }
                    }
                }
            }

            1 -> {
                // Clears the subtitle text only when some is set, so repeated calls change
                // nothing.
                if (viewModel.state.value.subtitleText != null) {
                    viewModel.state.update { it.copy(subtitleText = null) }
                }
            }

            2 -> {
                (p1 as AnalyticsEventBuilder).also {
                    it.eventName = "playback.pause"
                    // params() may return null, in which case the source parameters are not added
                    // and no error is raised.
                    it.params()?.putAll(viewModel.sourceParams)
                }
            }

            3 -> {
                (p1 as AnalyticsEventBuilder).also {
                    it.eventName = "play_pause"
                    it.params()?.putAll(viewModel.sourceParams)
                    // This branch takes the title from uiState.showTitle, while branch 7 uses the
                    // asset's displayTitle.
                    it.addParam(
                        "content_title", viewModel.uiState.value.showTitle
                    )
                    it.addParam(
                        "content_type",
                        viewModel.uiState.value.media?.asset?.let { asset -> ContentTypeUtils.contentTypeOf(asset).name }.orEmpty()
                    )
                    it.addParam(
                        "content_category",
                        viewModel.uiState.value.media?.asset?.genres?.joinToString(transform = GenreNameMapper.GENRE_NAME_ONLY)
                            .orEmpty()
                    )
                    it.addParam(
                        "content_provider",
                        viewModel.uiState.value.media?.asset?.provider.orEmpty()
                    )
                }
            }

            4 -> {
                (p1 as AnalyticsEventBuilder).also {
                    it.eventName = "playback.resume"
                    it.params()?.putAll(viewModel.sourceParams)
                }
            }

            5 -> {
                (p1 as AnalyticsEventBuilder).also {
                    it.eventName = "playback.complete"
                    it.params()?.putAll(viewModel.sourceParams)
                }
            }

            6 -> {
                (p1 as AnalyticsEventBuilder).also {
                    it.eventName = "playback.play"
                    it.params()?.putAll(viewModel.sourceParams)
                }
            }

            7 -> {
                (p1 as AnalyticsEventBuilder).also {
                    it.eventName = "playback_started"
                    it.params()?.putAll(viewModel.sourceParams)
                    it.addParam(
                        "content_title",
                        viewModel.uiState.value.media?.asset?.displayTitle.orEmpty()
                    )
                    it.addParam(
                        "content_type",
                        viewModel.uiState.value.media?.asset?.let { asset -> ContentTypeUtils.contentTypeOf(asset).name }.orEmpty()
                    )
                    it.addParam(
                        "content_category",
                        viewModel.uiState.value.media?.asset?.genres?.joinToString(transform = GenreNameMapper.GENRE_NAME_PRIMARY)
                            .orEmpty()
                    )
                    it.addParam(
                        "content_provider",
                        viewModel.uiState.value.media?.asset?.provider.orEmpty()
                    )
                    // content_tier is added only by this branch.
                    it.addParam(
                        "content_tier",
                        viewModel.uiState.value.media?.asset?.contentTier.orEmpty()
                    )
                }
            }

            8 -> {
                (p1 as AnalyticsEventBuilder).also {
                    // This branch sets the same event name as branch 6.
                    it.eventName = "playback.play"
                    it.params()?.putAll(viewModel.sourceParams)
                }
            }

            9 -> {
                (p1 as AnalyticsEventBuilder).also {
                    it.eventName = "playback.seekStart"
                    it.params()?.putAll(viewModel.sourceParams)
                }
            }

            10 -> {
                (p1 as AnalyticsEventBuilder).also {
                    it.eventName = "playback.seekComplete"
                    it.params()?.putAll(viewModel.sourceParams)
                }
            }

            11 -> {
                (p1 as AnalyticsEventBuilder).also {
                    it.eventName = "playback.bufferComplete"
                    it.params()?.putAll(viewModel.sourceParams)
                }
            }

            else -> {
                (p1 as AnalyticsEventBuilder).also {
                    it.eventName = "playback.complete"
                    it.params()?.putAll(viewModel.sourceParams)
                }
            }
        }
    }
}
