/*
 * Receives Firebase Cloud Messaging intents and messages. handleIntent copies the app's own
 * deep-link extra to the key the Firebase SDK reads for a notification's Android link, before the
 * SDK handles the intent. Braze pushes go to Braze and stop there. Other messages are shown here
 * only when they carry a notification block: a high-importance channel is made, the text and an
 * optional downloaded image are set, and a tap opens Mobile1001Activity with the deep link as its
 * data. Token refreshes are only logged.
 */
package mobile.app.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import mobile.app.Mobile1001Activity
import mobile.app.R
import timber.log.Timber
import java.net.URL
import java.net.URLConnection
import java.util.Calendar

class AlSharFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * A null intent, or one without the link extra, goes to the SDK unchanged.
     */
    override fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val url = intent.getStringExtra("tv_1001_deep_link")
            if (url != null) {
                intent.putExtra("gcm.n.link_android", url)
            }
        }
        super.handleIntent(intent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Check if the message was sent by Braze
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            Timber.d("Braze handled the push notification.")
            // Returning here keeps a Braze push from also being built below.
            return
        }

        val mNotificationManager = NotificationManagerCompat.from(applicationContext)
        // Null when the data map has no such key; the tap intent then carries no data.
        val deepLink = remoteMessage.data["tv_1001_deep_link"]

        // For non-Braze messages, we need to provide a notification channel id.

        // 1. Extract data from the payload (either data block or notification block)
        val notification = remoteMessage.notification
        if (notification != null) {

            // The channel id sent with the message wins; the resource id is the fallback.
            val channelId = notification.channelId ?: getString(R.string.notification_channel_id)

            runCatching {
                // Any exception from the delete is swallowed, so the message is still shown.
                mNotificationManager.deleteNotificationChannel(getString(R.string.delete_notification_channel_id))
            }

            // 2. Build the notification channel
            val channel = NotificationChannel(
                    channelId,
                    getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
            ).apply {
                // Android reads alternate off and on durations in ms, starting with off: wait 100,
                // vibrate 600, wait 100, vibrate 200, wait 100.
                vibrationPattern = longArrayOf(100, 600, 100, 200, 100)
            }

            // Recreating a channel that already exists only updates its name and description, so
            // the vibration and importance set above take effect only the first time.
            mNotificationManager.createNotificationChannel(channel)

            val notiBuilder = NotificationCompat.Builder(this, channelId)

            val bigText = NotificationCompat.BigTextStyle()
                    .bigText(notification.body)
                    .setBigContentTitle(notification.title)

            notiBuilder.setStyle(bigText)
            notiBuilder.setContentTitle(notification.title)
            notiBuilder.setContentText(notification.body)
            notiBuilder.setAutoCancel(true)
            notiBuilder.setSmallIcon(R.drawable.al_shar)

            val imageUri = notification.imageUrl
            if (imageUri != null) {
                // The image is fetched on the service's thread before the notification is built;
                // any network or decode failure is swallowed, which keeps the BigTextStyle.
                runCatching {
                    val urlConnection = FirebasePerfUrlConnection.instrument(
                            URL(notification.imageUrl.toString()).openConnection()
                    ) as URLConnection
                    val inputStream = urlConnection.getInputStream()
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    notiBuilder.setLargeIcon(bitmap)
                    notiBuilder.setStyle(NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .bigLargeIcon(null as Bitmap?))
                }
            }

            val i = Intent(applicationContext, Mobile1001Activity::class.java).apply {
                action = Intent.ACTION_VIEW
                // If Mobile1001Activity is already in the task, the activities above it are
                // closed.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            if (deepLink != null) {
                // If parsing fails, the error is logged and the data stays null.
                i.data = runCatching { Uri.parse(deepLink) }.onFailure {
                    runCatching {
                        Timber.tag("runCatchingWithLog")
                        Timber.d(it, "Error: %s", it.message)
                    }
                }.getOrNull()
            }

            // The request code is always 0, so two notifications whose intents have equal data
            // share one PendingIntent.
            notiBuilder.setContentIntent(PendingIntent.getActivity(
                    applicationContext, 0,
                    i,
                    PendingIntent.FLAG_IMMUTABLE
            ))

            val mNotification: Notification? = notiBuilder.build()

            if (mNotification != null && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // toInt keeps the low 32 bits of the millisecond time, so messages arriving in
                // different milliseconds get distinct ids and do not replace each other.
                mNotificationManager.notify(Calendar.getInstance().timeInMillis.toInt(), mNotification)
            }
        }
    }

    /**
     * The token is only logged here.
     */
    override fun onNewToken(token: String) {
        Timber.d("FCMService Refreshed token: $token")
    }
}
