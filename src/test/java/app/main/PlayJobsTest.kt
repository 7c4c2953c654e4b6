/*
 * Checks that Play on a details screen starts the player activity with the chosen media, or first
 * shows the subscription dialog or a partner consent sheet. Tests open details through links. They
 * read player starts from Robolectric's record of started activities and consents from the backend
 * store. startSubscribed redeems a voucher through the app's own SubscriptionRepository before the
 * app starts, so the account already has access when the first screen opens.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.account.AppRepository
import app.asset.SubscriptionRepository
import app.prefs.AppPreferences
import app.subscription.signIn
import app.subscription.startSignedIn
import app1001.common.data.local.datasource.LocalUserAuthDataSourceImpl
import app1001.common.domain.model.Media
import kotlinx.coroutines.runBlocking
import mobile.app.Screen
import mobile.app.StubBackend
import mobile.feature.player.brightcove.BitmovinPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer

/** Play from a details screen reaches the player, signed in as the stub's user +962790000001 (no subscription). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PlayJobsTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    /** The media of the player activity the app started last; null when it started none. */
    private fun startedPlayerMedia(screen: Screen): Media? =
        generateSequence { shadowOf(screen.activity).nextStartedActivity }
            .lastOrNull { it.component?.className == BitmovinPlayerActivity::class.java.name }
            ?.getParcelableExtra(BitmovinPlayerActivity.EXTRA_MEDIA)

    /**
     * Reads under the store's lock and copies the consents into a new set, so the result does not
     * change when the backend writes afterwards.
     */
    private fun consents() = synchronized(backend.store.lock) { backend.store.userByPhone("+962790000001")!!.consents.toSet() }

    /** Signs in, redeems the voucher [code] through the app's subscription repository, then starts the app. */
    private fun startSubscribed(code: String): Screen {
        // A fixed ANDROID_ID is set before signing in and redeeming, so every later read of it in
        // this test returns the same value.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e7a1c0de0d1ce00")
        signIn()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = AppPreferences(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("play_test_prefs") })
        // The repository gets its own preference store; getOrThrow turns a failed redemption into
        // a test failure before the app starts.
        runBlocking { SubscriptionRepository(AppRepository(LocalUserAuthDataSourceImpl(context, prefs), prefs), prefs).fetchByToken(code) }.getOrThrow()
        return Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
    }

    @Test
    fun playOnAFreeMovieAndAFreeEpisodeStartsThePlayerWithThem() {
        val screen = startSignedIn()
        // The free movie's media must be the last player start recorded after Play.
        screen.run("see:Home", "link:https://movie/m1", "see:Play", "tap:Play", "wait:2")
        assertEquals("m1", startedPlayerMedia(screen)?.asset?.id)
        // Play on a show starts its first listed episode, which is e1 here.
        screen.run("link:https://show/s1", "see:The Well", "tap:Play", "wait:2")
        assertEquals("e1", startedPlayerMedia(screen)?.asset?.id)
    }

    @Test
    fun secondPlayAfterRedeemingAVoucherStartsThePlayer() {
        val screen = startSignedIn()
        val dialog = screen.run("see:Home", "link:https://movie/m2", "see:Play", "tap:Play", "wait:2")
        // Without a subscription, m2 brings up the dialog and no player start is recorded.
        assertTrue(dialog.toString(), "A subscription is required to watch this content." in dialog)
        assertNull(startedPlayerMedia(screen))
        // The voucher is redeemed through the app's own screens; after the success message is
        // closed, the same movie is opened again.
        screen.run("tap:Subscribe", "see:Choose a plan", "tap:Redeem a voucher", "see:Redeem voucher", "type:=PREMIUM30", "tap:Redeem",
            "see:Voucher redeemed successfully", "tap:Close", "wait:2")
        screen.run("link:https://movie/m2", "see:Play", "tap:Play", "wait:2")
        assertEquals("m2", startedPlayerMedia(screen)?.asset?.id)
    }

    @Test
    fun consentIsAskedThenTheAnswerReachesTheBackendAndThePlayerStarts() {
        val screen = startSubscribed("LIVE7")
        val sheet = screen.run("see:Home", "link:https://movie/m3", "see:Play", "tap:Play", "see:Share data with OSN")
        assertTrue(sheet.toString(), "To watch OSN titles your account id is shared with OSN." in sheet)
        assertNull(startedPlayerMedia(screen))
        // The last toggleable node is taken as the sheet's consent box and is ticked before
        // Accept.
        screen.nodes().last { it.config.contains(SemanticsProperties.ToggleableState) }.config[SemanticsActions.OnClick].action?.invoke()
        screen.run("wait:1", "tap:Accept", "wait:2")
        // Exactly one consent is stored for the user, and the player starts with m3 straight
        // after.
        assertEquals(setOf("partner-osn"), consents())
        assertEquals("m3", startedPlayerMedia(screen)?.asset?.id)
        // Given once, the consent is not asked again.
        screen.run("tap:Play", "wait:2")
        // startedPlayerMedia drains the recorded starts on each call, so this check passes only if
        // Play started the player again without the sheet.
        assertEquals("m3", startedPlayerMedia(screen)?.asset?.id)
    }

    @Test
    fun declinedConsentPlaysNothingAndIsAskedAgain() {
        val screen = startSubscribed("LIVE7")
        // Declining closes the sheet without storing any consent and without starting the player.
        screen.run("see:Home", "link:https://movie/m3", "see:Play", "tap:Play", "see:Share data with OSN", "tap:Decline", "wait:2")
        assertNull(startedPlayerMedia(screen))
        assertEquals(emptySet<String>(), consents())
        // Because nothing was stored, the next Play asks again.
        val again = screen.run("tap:Play", "see:Share data with OSN")
        assertTrue(again.toString(), "Share data with OSN" in again)
    }
}
