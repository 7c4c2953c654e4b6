/*
 * Sets up process-wide services when the app starts. The application is its own CoroutineScope
 * backed by a main-thread scope, and it is Coil's image loader factory. Hilt fills the injected
 * fields during super.onCreate, so onCreate reads applicationObserver only after that call.
 * onCreate then registers the observer on the process lifecycle, gives analytics this application
 * as its app info, and configures Braze push handling with Mobile1001Activity as the back-stack
 * activity. Sentry's start metrics bracket the whole of onCreate.
 */
package mobile.app

import analytics.AnalyticsAppInfo
import analytics.AnalyticsProvider
import androidx.lifecycle.ProcessLifecycleOwner
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceInfo
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.util.DebugLogger
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import app.cast.BaseMobileApplication
import dagger.hilt.android.HiltAndroidApp
import app.image.ImageUrlInterceptor
import io.sentry.android.core.performance.AppStartMetrics
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import observer.ApplicationObserver
import timber.log.Timber
import util.PlaylistMapper

@HiltAndroidApp
class Mobile1001Application : BaseMobileApplication(), ImageLoaderFactory, CoroutineScope,
    AnalyticsAppInfo {

    /**
     * MainScope runs on Dispatchers.Main with a SupervisorJob, so one failed child does not cancel
     * the others; nothing here cancels the scope.
     */
    private val applicationScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = applicationScope.coroutineContext

    @Inject
    lateinit var applicationObserver: ApplicationObserver

    /**
     * It returns the device information.
     */
    @Inject
    override lateinit var deviceInfo: DeviceInfo

    /**
     * It returns the app information.
     */
    @Inject
    override lateinit var appInfo: AppInfo

    /**
     * Coil calls this when its singleton loader is first needed, which can happen before any
     * screen is shown.
     */
    override fun newImageLoader(): ImageLoader {
        // Set from the same debuggable check that decides Timber logging, so the interceptor and
        // the logs agree on debug mode.
        ImageUrlInterceptor.isDebug = PlaylistMapper.isDebuggable(this)

        return ImageLoader.Builder(this)
            .memoryCache {
                MemoryCache.Builder(this)
                    .build()
            }
            .diskCache {
                // The disk cache lives under cacheDir, so the system may clear it when storage
                // runs low.
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache"))
                    .build()
            }
            .components {
                add(ImageUrlInterceptor)
            }
            .logger(DebugLogger())
            .build()
    }

    override fun onCreate() {
        // Called before super.onCreate so the measured start also covers Hilt injection;
        // onApplicationPostCreate closes it at the end.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        if (PlaylistMapper.isDebuggable(this)) {
            Timber.plant(Timber.DebugTree())
        }

        // Needs the field Hilt injected in super.onCreate; reading it earlier would throw.
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)

        // The lambda returns this application, which implements AnalyticsAppInfo through the
        // injected deviceInfo and appInfo.
        AnalyticsProvider.create { this }

        // Configure Braze
        val configuration = BrazeConfig.Builder()
                .setApiKey("YOUR_BRAZE_API_KEY")
                .setCustomEndpoint("https://sdk.fra-02.braze.eu")
                .setHandlePushDeepLinksAutomatically(true)
                .setIsFirebaseCloudMessagingRegistrationEnabled(true)
                .setFirebaseCloudMessagingSenderIdKey("YOUR_FCM_SENDER_ID")
                .setPushDeepLinkBackStackActivityEnabled(true)
                .setPushDeepLinkBackStackActivityClass(Mobile1001Activity::class.java)
                .build()
        Braze.configure(this, configuration)

        // Braze tracks only activities created after this registration.
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        AppStartMetrics.onApplicationPostCreate(this)
    }
}
