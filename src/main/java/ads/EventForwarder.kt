package ads

import app.subscription2.EventEmitter
import player.event.Paused
import player.event.Play
import player.event.Playing
import player.event.PlaybackEndedEvent
import player.event.TimeChanged
import com.bitmovin.player.api.source.SourceConfig
import ads2.Quartile

class EventForwarder(@JvmField val eventEmitter: EventEmitter) : AdEventListener {
    @JvmField var playing = false
    private var lastPosition = 0.0

    override fun onSourceChanged(sourceConfig: SourceConfig) {
        playing = false
    }

    override fun onAdBreak(quartile: Quartile) {}

    override fun onBuffering() {
    }

    override fun onSeek(seekTime: Double) {
        TimeChanged(
            position = seekTime
        ).let {
            eventEmitter.post(it)
        }
    }

    override fun onTimeChanged(position: Double) {
        lastPosition = position
        eventEmitter.post(
            TimeChanged(
                position = position,
            )
        )
    }

    override fun onStalled() {
    }

    override fun onPause() {
        Paused(position = lastPosition).apply {
            eventEmitter.post(this)
        }
    }

    override fun onPlayingTime(position: Double) {
        if (playing) {
            Playing(position).apply {
                eventEmitter.post(this)
            }
        }
    }

    override fun onPlay(position: Double) {
        Play(position).let {
            eventEmitter.post(it)
        }

        playing = true
    }

    override fun onEnded() {
        eventEmitter.post(PlaybackEndedEvent())
    }

    override fun onDurationChanged(duration: Double) {
    }
}
