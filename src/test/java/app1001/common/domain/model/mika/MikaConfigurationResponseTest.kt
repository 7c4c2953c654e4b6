/*
 * Checks how the remote configuration JSON is decoded. Supplied fields are read, missing ones take
 * their defaults, unknown keys are ignored by the Json instance, and a value of the wrong type
 * makes decoding throw. It also pins the rule that maps a locale to a layout direction.
 */
package app1001.common.domain.model.mika

import app1001.common.domain.model.Directionality
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class MikaConfigurationResponseTest {
    /**
     * ignoreUnknownKeys lets the unknown object in the first sample through; without it the
     * decoding would fail.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun decodesTheConfigurationAndFallsBackToDefaults() {
        val config = json.decodeFromString<MikaConfigurationResponse>(
            """{"appKey":"k","locale":"en","resendOTPTimer":45,"safeMode":true,
               "services":{"imageResizerServiceUrl":"http://127.0.0.1:8080/img"},
               "subscription":{"isps":["zain"],"enabled":true},
               "ui":{"mainMenuEntryId":"menu","timeoutForRefreshingHomepage":30},
               "unknown":{"x":1}}"""
        )
        assertEquals(45, config.resendOTPTimer)
        assertEquals(true, config.safeMode)
        assertEquals("http://127.0.0.1:8080/img", config.services.imageResizerServiceUrl)
        // Absent from the services object, so it falls back to an empty string.
        assertEquals("", config.services.middlewareServiceUrl)
        // The JSON key isps is read into ispNamesList.
        assertEquals(listOf("zain"), config.subscription.ispNamesList)
        assertEquals(30, config.ui.timeoutForRefreshingHomepage)
        // Absent from the sample, so the default threshold of 0.2 applies.
        assertEquals(0.2f, config.ratingPromptThreshold)
        assertEquals(Directionality.LTR, MikaConfigurationResponse.layoutDirection(config.locale))
        // EMPTY carries its own default timer of 600, unlike the 45 given in the sample.
        assertEquals(600, MikaConfigurationResponse.EMPTY.resendOTPTimer)
    }

    @Test
    fun onlyTheExactEnglishLocaleIsLeftToRight() {
        val config = json.decodeFromString<MikaConfigurationResponse>("""{"locale":"en-US"}""")
        // Only the exact "en" is left to right. A region suffix, or an empty locale, gives right
        // to left.
        assertEquals(Directionality.RTL, MikaConfigurationResponse.layoutDirection(config.locale))
        assertEquals(Directionality.RTL, MikaConfigurationResponse.layoutDirection(""))
    }

    @Test
    fun aMalformedFieldFailsTheDecoding() {
        assertThrows(SerializationException::class.java) {
            // A string where a number is expected throws a SerializationException rather than
            // falling back to the default.
            json.decodeFromString<MikaConfigurationResponse>("""{"resendOTPTimer":"soon"}""")
        }
    }
}
