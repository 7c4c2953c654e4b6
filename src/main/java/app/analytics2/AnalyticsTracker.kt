/*
 * Routes analytics calls to one of three backends chosen by kind: Timber debug logging, Amplitude,
 * or Firebase Analytics. The client field holds each backend's state. For kinds other than 1 and 2
 * it starts as the class's simple name, which buildLogPrefix prints. start() replaces it with an
 * Amplitude or FirebaseAnalytics instance. start() must run before reporting: Firebase kinds throw
 * UninitializedPropertyAccessException until then, while Amplitude calls silently return. Event
 * properties are copied per backend, and Firebase values are cut to 100 characters.
 */
package app.analytics2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.amplitude.android.Amplitude
import com.amplitude.android.AutocaptureOption
import com.amplitude.android.Configuration
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics4.AnalyticsProvider
import app.analytics4.ReportEvent
import timber.log.Timber

// kind 0 only logs to Timber, kind 1 reports to Amplitude, any other kind to Firebase Analytics.
class AnalyticsTracker(val context: Context, val kind: Int) :
    AnalyticsProvider {
    /**
     * Kinds 1 and 2 start as null. Any other kind starts with the simple class name, so kind 0
     * keeps a String here for buildLogPrefix to print.
     */
    var client: Any? =
        when (kind) {
            1 -> {
                null
            }

            2 -> {
                null
            }

            else -> AnalyticsTracker::class.java.getSimpleName()
        }

    private fun ignoreInt(i: Int) {}

    private fun ignoreLevel(level: Int) {}

    private fun ignoreEvent(event: ReportEvent) {}

    override fun setUserId(userId: String) {
        when (kind) {
            0 -> {
                Timber.d("${this.buildLogPrefix()} setId $userId")
            }

            1 -> {
                val analytics =
                    client as? Amplitude
                        ?: return // no Amplitude API key configured: nothing is sent
                // The user id update runs asynchronously on Amplitude's own scope and
                // dispatcher, so it may land after later calls.
                analytics.setUserId(userId)
            }

            else -> {
                // Until start() has stored the Firebase instance, this throws rather than dropping
                // the call; the same check guards trackError and trackEvent.
                val analytics =
                    client as? FirebaseAnalytics
                        ?: throw UninitializedPropertyAccessException("firebaseAnalytics")
                analytics.setUserId(userId)
            }
        }
    }

    override fun trackError(g: ReportEvent) {
        when (kind) {
            0 -> {
                Timber.d("${this.buildLogPrefix()} trackError ${g.name}")
            }

            // Amplitude receives no errors; only Timber and Firebase report them.
            1 -> {}

            else -> {
                // Firebase errors go out under the fixed event name app_error and carry only the
                // properties; the ReportEvent name is not included.
                val bundle = Bundle()
                val properties = g.properties
                if (properties != null) {
                    for ((key, value) in properties.entries) {
                        // Each value is cut to its first 100 characters, and a null value is
                        // stored as null under its key.
                        bundle.putString(key, value?.take(100))
                    }
                }
                val analytics =
                    client as? FirebaseAnalytics
                        ?: throw UninitializedPropertyAccessException("firebaseAnalytics")
                analytics.logEvent("app_error", bundle)
            }
        }
    }

    override fun setLogLevel(level: Int) {
        when (kind) {
            0 -> {
                Timber.d(buildLogPrefix() + " log level: " + level)
            }

            else -> {}
        }
    }

    /**
     * Kind 0 is on only in debuggable builds, and kind 1 only when the manifest has a non-blank
     * Amplitude key; the Firebase kinds are always on.
     */
    override fun isEnabled(): Boolean =
        when (kind) {
            0 -> {
                val isEnabled = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                Timber.d(buildLogPrefix() + " is enabled " + isEnabled)
                isEnabled
            }

            1 -> {
                amplitudeApiKey().isNotBlank()
            }

            else -> {
                true
            }
        }

    override fun trackEvent(g: ReportEvent) {
        when (kind) {
            0 -> {
                Timber.d("${this.buildLogPrefix()} trackEvent ${g.name}")
            }

            1 -> {
                val properties = g.properties
                // The copy lets screen_name be added without changing the event's own map. It
                // stays null when the event has no properties, and then screen_name is not added.
                val modProperties =
                    properties?.toMutableMap()

                val eventName = g.name

                if (eventName == "screen.view" && modProperties != null) {
                    // For example, screenTitle "Home" adds screen_name "Home", while a missing
                    // title adds an empty string.
                    modProperties.put("screen_name", properties?.get("screenTitle") ?: "")
                }

                val analytics =
                    client as? Amplitude
                        ?: return // no Amplitude API key configured: nothing is sent
                analytics.track(eventName, modProperties)
            }

            else -> {
                val bundle = Bundle()
                val properties = g.properties
                if (properties != null) {
                    for ((key, value) in properties.entries) {
                        bundle.putString(key, value?.take(100))
                    }
                }

                val eventName = g.name

                // Unlike the Amplitude path, this runs even when there are no properties, and
                // screen_name then holds null.
                if (eventName == "screen.view") {
                    bundle.putString(
                        "screen_name",
                        properties?.get("screenTitle")?.let { 100.let { maxLen -> it.take(maxLen) } },
                    )
                }

                // Dots become underscores, so screen.view is logged as screen_view.
                val firebaseEventName = eventName.replace(".", "_", false)
                val analytics =
                    client as? FirebaseAnalytics
                        ?: throw UninitializedPropertyAccessException("firebaseAnalytics")
                analytics.logEvent(firebaseEventName, bundle)
            }
        }
    }

    /**
     * Reads the amplitude_api_key meta-data string. A missing meta-data bundle or entry gives an
     * empty string, which isEnabled and start treat as no key.
     */
    private fun amplitudeApiKey(): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("amplitude_api_key").orEmpty()

    /**
     * Casts client to String, and every call to it here sits in a kind 0 branch, where client
     * still holds the class name.
     */
    fun buildLogPrefix(): String =
        "${context.applicationInfo.name}:${context.applicationInfo.packageName}:${client as String?}"

    override fun start() {
        when (kind) {
            0 -> {
                Timber.d("${this.buildLogPrefix()} has started!!")
            }

            1 -> {
                // The API key comes from the manifest meta-data "amplitude_api_key"; without one
                // Amplitude is not started and stays off. Its constructor starts the scope,
                // dispatchers, shutdown hook and the activity callbacks SESSIONS autocapture needs.
                val apiKey = amplitudeApiKey()
                if (apiKey.isBlank()) return
                val config =
                    Configuration(
                        apiKey = apiKey,
                        context = context,
                        autocapture = setOf(AutocaptureOption.SESSIONS),
                    )
                this.client = Amplitude(config)
            }

            else -> {
                // Replaces the initial class-name string with the shared Firebase instance, which
                // the other methods reach through their as? casts.
                val fb = FirebaseAnalytics.getInstance(context)
                client = fb
            }
        }
    }
}
