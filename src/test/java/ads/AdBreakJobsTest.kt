/*
 * Plays a movie through the player activity while the stub serves the ad tag, then checks both the
 * player and the stub's request log. The test signs in and fetches movie m1 through the content
 * repository taken from the generated component. It starts the player activity with the movie as
 * an extra, and simulated time carries the ad to its end so the movie takes over. The stub's
 * ads/log endpoint is read last to check the single VAST request and the tracking beacons.
 */
package ads

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.asset.ContentRepository
import app.cast.AppComponentImpl
import app.cast.BaseMobileApplication
import app.subscription.startSignedIn
import app1001.common.domain.model.MovieMedia
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import mobile.app.StubBackend
import mobile.feature.player.brightcove.BitmovinPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import java.net.URL
import java.time.Duration

/**
 * The ad break of the configuration's VAST tag (ads.googleImaCustomVast, pointed at the stub's ad
 * server): when the player starts a movie, the tag (its placeholders filled for the movie) is fetched,
 * its linear ad plays before the content and its tracking beacons reach the ad server in order.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AdBreakJobsTest {
    private val backend = BackendServer()
    /**
     * Held so the After method can pause, stop and destroy the activity; any failure there is
     * swallowed by runCatching.
     */
    private var player: ActivityController<BitmovinPlayerActivity>? = null

    @get:Rule val stub = StubBackend(backend)

    @After
    fun stop() {
        player?.let { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun theConfiguredAdBreakPlaysBeforeTheMovieAndItsBeaconsReachTheAdServer() {
        val screen = startSignedIn()
        screen.pass(Duration.ofSeconds(3))
        // The cast to AppComponentImpl exposes the content repository provider, and its value is
        // cast again to reach mediaRepository.
        val component = ApplicationProvider.getApplicationContext<BaseMobileApplication>().generatedComponent() as AppComponentImpl
        val movie = runBlocking { (component.contentRepository.get() as ContentRepository).mediaRepository.fetchMediaAsset("m1") }.getOrThrow()
        val intent = Intent(screen.activity, BitmovinPlayerActivity::class.java).putExtra(BitmovinPlayerActivity.EXTRA_MEDIA, MovieMedia(movie))
        player = Robolectric.buildActivity(BitmovinPlayerActivity::class.java, intent).setup()
        val vm = player!!.get().playbackViewModel
        // Three seconds of simulated time let the tag be fetched and the ad begin before the first
        // checks.
        screen.pass(Duration.ofSeconds(3))

        // the ad (10 s) plays; the movie waits
        assertTrue(vm.player.isAd)
        assertTrue(vm.uiState.value.adPlaying)
        assertFalse(vm.player.isPlaying)
        // Eleven seconds exceed the ten-second ad, so by then the movie plays and both ad flags
        // are cleared.
        screen.pass(Duration.ofSeconds(11))
        assertFalse(vm.player.isAd)
        assertFalse(vm.uiState.value.adPlaying)
        assertTrue(vm.player.isPlaying)

        val log = Json.parseToJsonElement(URL(backend.baseUrl + "ads/log").readText()).jsonObject
        // single() fails the test if the tag was requested more or fewer times than once.
        val request = log["requests"]!!.jsonArray.single().jsonObject
        assertEquals("ads/vast", request["path"]!!.jsonPrimitive.content)
        val query = request["query"]!!.jsonObject
        assertEquals("m1", query["content"]!!.jsonPrimitive.content)
        assertEquals("Android", query["platform"]!!.jsonPrimitive.content)
        assertEquals("Movie", query["type"]!!.jsonPrimitive.content)
        // Only beacons whose query names content m1 are kept, each turned into "ad event" text,
        // e.g. "ad1 start".
        val beacons = log["beacons"]!!.jsonArray.map { it as JsonObject }
            .filter { it["query"]!!.jsonObject["content"]?.jsonPrimitive?.content == "m1" }
            .map { it["ad"]!!.jsonPrimitive.content + " " + it["event"]!!.jsonPrimitive.content }
        // The list comparison also checks order, so the six events must arrive in exactly this
        // sequence.
        assertEquals(listOf("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete").map { "ad1 $it" }, beacons)
    }
}
