/*
 * Turns each batch of raw cues handed to u into SubtitleCue objects and announces them through the
 * controller's event emitter. Every call first emits CueExit for each cue still in the
 * controller's pendingCues and empties that list, then emits CueEnter for each new cue after
 * adding it there. pendingCues therefore always holds exactly the cues from the latest batch.
 * Unset line, position and size values are replaced with fixed defaults before each cue is built.
 */
package app.subtitle

import android.text.SpannableString
import player.event.CueEnter
import player.event.CueExit
import n2.D_2
import n2.F_2
import p2.c_2
import subtitlecue.AnchorType
import subtitlecue.LineType
import subtitlecue.SubtitleCue
import subtitlecue.VerticalType
import w2.n_2

class CueListener(
    private val controller: CueTrackManager
) : F_2 {

    override fun a(value: D_2) {

    }


    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun r(exception: n_2) {

    }

    /**
     * Does nothing once the controller has been disposed, so no events follow dispose.
     */
    override fun u(cues: c_2) {
        if (controller.disposed) {
            return
        }
        // Takes index 0 each pass, so CueExit events go out in the order the cues were added.
        while (controller.pendingCues.size > 0) {
            val pendingCue = controller.pendingCues[0]
            controller.pendingCues.remove(pendingCue)
            controller.eventEmitter.emit(CueExit().apply {
                this.cue = pendingCue
            })
        }
        // The exits above have already run, so an update with no cue list still clears every shown
        // cue.
        val rawCues = cues.a ?: return
        // Read once, so every cue in this batch carries the same start time.
        val playerTime: Double = controller.store.getPlaybackState().currentTime.flow.value.toDouble()
        for (cue in rawCues) {
            var lineType = when (cue.f) {
                0 -> LineType.LineTypeFraction
                1 -> LineType.LineTypeNumber
                else -> LineType.TypeUnset
            }
            var lineAnchorType = when (cue.g) {
                0 -> AnchorType.AnchorTypeStart
                1 -> AnchorType.AnchorTypeMiddle
                2 -> AnchorType.AnchorTypeEnd
                else -> AnchorType.TypeUnset
            }
            var anchorType2 = when (cue.i) {
                0 -> AnchorType.AnchorTypeStart
                1 -> AnchorType.AnchorTypeMiddle
                2 -> AnchorType.AnchorTypeEnd
                else -> AnchorType.TypeUnset
            }
            // -Float.MAX_VALUE marks an unset dimension
            var cueLine = cue.e
            // An unset line overrides whatever f gave: the line becomes 0.85 as a fraction, with
            // the default line anchor.
            if (cueLine == -3.4028235E38f) {
                lineType = LineType.LineTypeFraction
                lineAnchorType = SubtitleService.DEFAULT_CUE_LINE_ANCHOR
                cueLine = 0.85f
            }

            var cuePosition = cue.h
            // An unset position becomes 0.5, with the default position anchor, regardless of the
            // value from i.
            if (cuePosition == -3.4028235E38f) {
                anchorType2 = SubtitleService.DEFAULT_CUE_POSITION_ANCHOR
                cuePosition = 0.5f
            }

            val bitmap = cue.d
            var sizeVal = cue.j
            // Only bitmap cues get a size of 1.0; a text cue with an unset size keeps the sentinel
            // value.
            if (bitmap != null && sizeVal == -3.4028235E38f) {
                sizeVal = 1.0f
            }

            val text: CharSequence? = cue.a
            var charSequence: String? = text?.toString()
            // A null text gives null for both the plain string and html.
            val html: String? = text?.let {
                B1.c_2.c(SpannableString(it), 0)
            }
            // Only the values 1 and 2 from p set a direction; anything else leaves it unset.
            var verticalType = when (cue.p) {
                1 -> VerticalType.VerticalTypeRightToLeft
                2 -> VerticalType.VerticalTypeLeftToRight
                else -> VerticalType.TypeUnset
            }
            // The arguments are positional, so their order must match the SubtitleCue constructor.
            val subtitleCue = SubtitleCue(playerTime, charSequence, cue.a, html, cue.d, cue.b, cueLine, lineType, lineAnchorType, cuePosition, anchorType2, sizeVal, verticalType)
            controller.pendingCues.add(subtitleCue)
            controller.eventEmitter.emit(CueEnter(subtitleCue))
        }
    }
}
