/*
 * Feeds a RemoteMessage straight into AlSharFirebaseMessagingService and reads the posted
 * notification from Robolectric's NotificationManager shadow. It then launches the activity with
 * the intent saved in that notification's content PendingIntent. The backend is seeded with
 * routesSeed, so the linked movie page has its description.
 */
package mobile.app.service

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import android.provider.Settings
import app.navigation.routesSeed
import com.google.firebase.messaging.RemoteMessage
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import java.time.Duration

/** A push message with the app's deep link shows a notification; its tap opens the linked screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PushMessageTest {
    private val backend = BackendServer(routesSeed())

    @get:Rule val stub = StubBackend(backend)

    @Test
    fun notificationTapOpensTheLinkedScreen() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e7a1c0de0d1ce00")
        val app = RuntimeEnvironment.getApplication()
        // From Android 13, an app may post notifications only with this runtime permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(AlSharFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // The gcm.n. keys are how FCM carries notification fields in a RemoteMessage bundle;
            // tv_1001_deep_link is an app data key.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New film")
            putString("gcm.n.body", "The River is here")
            putString("tv_1001_deep_link", "https://movie/m1")
        }))

        // single() fails the test if no notification, or more than one, was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New film", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        val screen = Screen.start(tap)
        screen.pass(Duration.ofSeconds(6))
        // The movie's description from the seed shows only if the tapped link reached the m1 page.
        assertTrue(screen.texts().toString(), "A quiet film about a long river." in screen.texts())
    }
}
