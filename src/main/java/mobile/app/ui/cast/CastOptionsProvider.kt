/*
 * Supplies the Cast framework's options. The framework creates this provider and calls
 * getCastOptions when the CastContext is first built. The receiver id comes from a string
 * resource, with the companion's default used when the resource is empty. The companion's init
 * builds the launch, image and media options once, when the companion is first loaded. Changing
 * androidTvAppReceiverCompatible afterwards does not rebuild launchOptions, while the other
 * booleans are read on every getCastOptions call.
 */
package mobile.app.ui.cast

import android.content.Context
import cast.BaseCastExpandedActivity
import cast.CastImagePicker
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.NotificationOptions
import mobile.app.R

open class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
                .setReceiverApplicationId(getReceiverAppId(context))
                .setCastMediaOptions(castMediaOptions)
                .setLaunchOptions(launchOptions)
                .setResumeSavedSession(resumeSavedSession)
                .setEnableReconnectionService(enableReconnectionService)
                .setStopReceiverApplicationWhenEndingSession(stopReceiverApplicationWhenEndingSession)
                .build()
    }

    open fun getReceiverAppId(context: Context): String {
        val applicationId = context.getResources().getString(R.string.cast_receiver_app_id)
        // An empty resource string selects the companion default.
        return if (applicationId.isEmpty()) receiverApplicationId else applicationId
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Returning null adds no session providers beyond the framework's own.
        return null
    }

    companion object {
        var receiverApplicationId: String = "CC1AD845"
        var resumeSavedSession: Boolean = true
        var enableReconnectionService: Boolean = true
        var androidTvAppReceiverCompatible: Boolean = true
        var stopReceiverApplicationWhenEndingSession: Boolean = true

        lateinit var launchOptions: LaunchOptions
        lateinit var imagePicker: ImagePicker
        lateinit var castMediaOptions: CastMediaOptions

        init {
            // The vars above are initialised before this init block, so launchOptions reads
            // androidTvAppReceiverCompatible as true.
            launchOptions = LaunchOptions.Builder()
                    .setAndroidReceiverCompatible(androidTvAppReceiverCompatible)
                    .build()

            imagePicker = CastImagePicker()

            castMediaOptions = CastMediaOptions.Builder()
                    .setImagePicker(imagePicker)
                    .setNotificationOptions(
                            NotificationOptions.Builder()
                                    .setTargetActivityClassName(BaseCastExpandedActivity::class.java.name)
                                    .build()
                    )
                    .setExpandedControllerActivityClassName(BaseCastExpandedActivity::class.java.name)
                    .build()
        }
    }
}
