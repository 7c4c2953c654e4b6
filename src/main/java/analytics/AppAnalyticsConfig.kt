/*
 * Configures analytics for the application. When the target is a Context, it adds four providers,
 * and when the target also implements AnalyticsAppInfo, it first sets the per-event properties
 * from that app and device information. The AnalyticsAppInfo interface is the only channel through
 * which the application hands those descriptions over.
 */
package analytics

import android.content.Context
import app.analytics2.AppAnalyticsProvider
import app.analytics2.DefaultAnalyticsProvider
import app.analytics4.AnalyticsConfig
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceInfo

/** What the application tells the analytics at start: its app and device descriptions. */
interface AnalyticsAppInfo {
    val appInfo: AppInfo
    val deviceInfo: DeviceInfo
}

/**
 * Fills [config] for the application [target] (see app/dispatch2/DispatchLambda, else-branch):
 * the properties sent with every event, then the providers in the order kind 0, kind 2, the
 * default provider, kind 1.
 */
internal fun configureAppAnalytics(config: AnalyticsConfig, target: Any?) {
    // A target that is not a Context returns here, so the config gets neither properties nor
    // providers.
    val app = target as? Context ?: return
    // A Context without AnalyticsAppInfo skips this block and keeps whatever properties the config
    // already had.
    if (target is AnalyticsAppInfo) {
        val appInfo: AppInfo = target.appInfo
        val deviceInfo: DeviceInfo = target.deviceInfo
        // Replaces the config's properties as a whole rather than merging them.
        config.properties = mapOf(
            Pair("appName", appInfo.name),
            Pair("appVersion", appInfo.version),
            Pair("platformManufacturer", deviceInfo.manufacturer),
            Pair("platformModel", deviceInfo.model),
            Pair("platformOs", deviceInfo.os),
            Pair("platformOsVersion", deviceInfo.osVersion),
            Pair("platformOsVersionNumber", deviceInfo.osVersionNumber),
            Pair("platformUUID", deviceInfo.uuid),
            Pair("platformDeviceId", deviceInfo.id),
            Pair("platformDevice", deviceInfo.name),
            Pair("platformType", deviceInfo.type.toString()),
            Pair("screenResolution", deviceInfo.resolution),
            Pair("userAgent", deviceInfo.userAgent)
        )
    }
    // The providers are appended, so any providers already in the config stay ahead of these four.
    val providers = config.providers
    providers.add(AppAnalyticsProvider(app, 0))
    providers.add(AppAnalyticsProvider(app, 2))
    providers.add(DefaultAnalyticsProvider(app))
    providers.add(AppAnalyticsProvider(app, 1))
}
