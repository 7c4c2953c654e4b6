/*
 * Shared lambdas that map genres and numeric playback values to analytics fields, plus receivers
 * that set the event name for three player buttons.
 */
package app.player.state

import app.analytics.AnalyticsEvent
import app1001.common.domain.model.Genre

internal object AnalyticsMapper {

    val genreName: (Genre) -> String = { it.name }

    /**
     * Truncates, so 12.9 becomes 12.
     */
    val seekTo: (Number) -> Int = { it.toInt() }

    val position: (Number) -> Int = { it.toInt() }

    val skipButton: AnalyticsEvent.() -> Unit = {
        name = "skip-button.click"
    }

    val goBackButton: AnalyticsEvent.() -> Unit = {
        name = "goback-button.click"
    }

    val subtitlesButton: AnalyticsEvent.() -> Unit = {
        name = "subtitles.click"
    }
}
