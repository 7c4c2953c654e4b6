/*
 * Chooses an extractor for an HLS media segment. When fragmentedMp4Enabled is off it defers to the
 * parent c_2. When it is on, it builds an ordered list of candidate format codes from the segment
 * format, the response headers, the URI and c_2.c, sniffs the input with each candidate's
 * extractor, and keeps the first one that matches. In both cases an h_2 result is rebuilt with
 * extractorFlags merged into its flags, and c routes to b so both entry points behave the same.
 */
package playback.hls

import Aa.r_2

import D2.b_2

import D2.c_2

import Y2.l

import android.net.Uri

import androidx.media3.common.a_2

import java.io.EOFException

import q2.x_2

import s3.h_2

import x2.o_2

class DefaultHlsExtractorFactory(private val fragmentedMp4Enabled: Boolean) :
    c_2() {

    /**
     * Merged by bitwise or at the end of b, so flag bits the extractor already carries are kept.
     */
    private val extractorFlags = 4

    /**
     * When enabled, sniffs the segment with every candidate file type and falls back to the extractor of the
     * intended segment format. Fragmented MP4 extractors always get [extractorFlags] added.
     */
    override fun b(
        uri: Uri,
        format: a_2,
        muxedCaptionFormats: List<a_2>?,
        timestampAdjuster: x_2,
        responseHeaders: Map<String, List<String?>>,
        extractorInput: l,
        playerId: o_2,
    ): b_2 {

        // Both branches yield a b_2 that then passes through the h_2 flag step below, so the flags
        // are added even when the parent chose the extractor.
        val result = if (!fragmentedMp4Enabled) {
            super.b(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, extractorInput, playerId)
        } else run {
            val inferredSegmentFormat = r_2.S(format.o)
            val responseFormat = r_2.T(responseHeaders)
            val uriType = r_2.U(uri)

            // Candidate order is the value from format.o, then the response-header value, then the
            // URI value, then each entry of c_2.c, each handed to c_2.a together with the list.
            val orderedSegmentFormats = ArrayList<Int>()
            c_2.a(inferredSegmentFormat, orderedSegmentFormats)
            c_2.a(responseFormat, orderedSegmentFormats)
            c_2.a(uriType, orderedSegmentFormats)
            for (ext in c_2.c) {
                c_2.a(ext, orderedSegmentFormats)
            }

            val seamlessDiscontinuities = Nc.o_2.p1(orderedSegmentFormats)

            // Best guess of the intended segment format
            val intendedSegmentFormat = (inferredSegmentFormat.takeUnless { it == -1 }
                ?: uriType.takeUnless { it == -1 }
                ?: responseFormat.takeUnless { it == -1 }
                ?: 11)

            // Tries each candidate format in order. If none of them sniffs the input, falls back to the
            // extractor of the intended segment format.
            extractorInput.f = 0
            // Holds the extractor whose code equals intendedSegmentFormat. That choice skips -1
            // values, tries the inferred value, then the URI value, then the response value (a
            // different order from the candidate list), and uses 11 when all three are -1.
            var baseSegmentExtractor: Y2.o_2? = null
            @Suppress("UNCHECKED_CAST")
            for (counter in Nc.o_2.B0(seamlessDiscontinuities).b as Iterable<Int>) {
                // d builds a new extractor for each candidate, and the !! requires it to return
                // one for every code tried.
                val extractor = d(counter, format, muxedCaptionFormats, timestampAdjuster)!!
                // A sniff that runs out of input counts as no match. The finally sets
                // extractorInput.f back to 0 whether the sniff matched, failed or threw, so the
                // next attempt and any later reader see 0 again.
                val seamlessSegmentExtractor = try {
                    extractor.c(extractorInput)
                } catch (e: EOFException) {
                    false
                } finally {
                    extractorInput.f = 0
                }
                if (seamlessSegmentExtractor) {
                    return@run b_2(
                        extractor,
                        format,
                        timestampAdjuster,
                    )
                }
                // If the intended code shows up more than once, the extractor from its last
                // occurrence is kept.
                if (counter == intendedSegmentFormat) baseSegmentExtractor = extractor
            }
            // Reached only when no candidate matched, and the !! requires the intended code to
            // have been among the tried candidates.
            b_2(
                baseSegmentExtractor!!,
                format,
                timestampAdjuster,
            )
        }

        // Add extractorFlags to fragmented MP4 extractors
        val extractor = result.a
        // For example, an h_2 with flags 1 is rebuilt with 4 or 1 = 5, while one that already has
        // 4 keeps its value. Its other fields are passed through as they are.
        if (extractor is h_2) {
            return b_2(h_2(
                extractor.a,
                extractorFlags or extractor.b,
                extractor.k,
                extractor.c,
                extractor.d,
                extractor.q,
            ), result.b, result.c)
        } else {
            return result
        }
    }

    override fun c(
        uri: Uri,
        format: a_2,
        muxedCaptionFormats: List<a_2>?,
        timestampAdjuster: x_2,
        responseHeaders: Map<String, List<String?>>,
        extractorInput: l,
        playerId: o_2,
    ): b_2 {
        return b(uri, format, muxedCaptionFormats, timestampAdjuster,
            responseHeaders, extractorInput, playerId)
    }

}
