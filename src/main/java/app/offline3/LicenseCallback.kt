/*
 * Reacts to a license outcome for the offline download service, with kind choosing the branch.
 * Kind 0 takes an ErrorEvent. On a DENIED or ERROR code it marks offline downloads uninitialized,
 * posts a license error notification when the host has a channel id, and asks the service to stop
 * if idle. Other codes are ignored. Any other kind reruns the host's license check, records its
 * result and sends the service the media3 download INIT action.
 */
package app.offline3

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.offline.BaseDownloadService
import app.offline2.OfflineDownloadManager
import app.registry.ConverterRegistryBuilder
import app.util.AppLogger
import player.event.ErrorEvent
import player.licensing.LicenseCode

class LicenseCallback(
    val host: ConverterRegistryBuilder,
    val kind: Int,
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                // With kind 0 the value must be an ErrorEvent, or this cast throws
                // ClassCastException.
                val event = value as ErrorEvent
                when (event.code) {
                    LicenseCode.DENIED, LicenseCode.ERROR -> {
                        OfflineDownloadManager.initialized = false
                        // Without a channel id no notification is posted, but the service is still
                        // asked to stop if idle.
                        val channelId = host.channelId as String?
                        if (channelId != null) {
                            val context = host.context as Context
                            val builder = NotificationCompat.Builder(context, channelId)
                            builder.setSmallIcon(2131231116)
                            builder.setContentTitle("License Error")
                            val style = NotificationCompat.BigTextStyle()
                            style.bigText("Player license was denied")
                            builder.setStyle(style)
                            val notification = builder.build()
                            val systemService = context.getSystemService("notification") as NotificationManager
                            if (notification != null) {
                                // A fixed notification id means a repeated denial replaces the
                                // earlier notification instead of adding another.
                                systemService.notify(795081, notification)
                            } else {
                                systemService.cancel(795081)
                            }
                        }
                        (host.service as BaseDownloadService).stopIfIdle()
                    }
                    else -> {}
                }
            }
            else -> {
                val managers = OfflineDownloadManager.managers
                // The flag takes the recheck's result, so a failed check leaves it false while the
                // INIT intent is still sent.
                OfflineDownloadManager.initialized = host.checkLicense()
                val service = host.service as BaseDownloadService
                val serviceClass = service.javaClass
                val intent = Intent(host.context as Context, serviceClass).setAction("androidx.media3.exoplayer.downloadService.action.INIT")
                try {
                    // startService can throw IllegalStateException, for example when the app may
                    // not start services from the background; here that is only logged, and the
                    // service is not reinitialized.
                    service.startService(intent)
                } catch (e: IllegalStateException) {
                    AppLogger.error("Bitmovin", "Could not reinit downloadService, after granted license")
                    e.printStackTrace()
                }
            }
        }
    }
}
