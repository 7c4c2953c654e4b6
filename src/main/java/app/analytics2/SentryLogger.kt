/*
 * Reports user identity, errors and a scope level to Sentry, and sends no plain events. start()
 * initialises the SDK from manifest options. The other methods work through Sentry's static API
 * and global scope rather than holding a client.
 */
package app.analytics2

import android.content.Context
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User
import app.analytics4.AnalyticsProvider
import app.analytics4.ReportEvent

class SentryLogger(val context: Context) : AnalyticsProvider {

    override fun setUserId(userId: String) {
        // An empty id clears the user from the scope instead of setting a user with a blank id.
        if (userId.isEmpty()) {
            Sentry.configureScope { it.user = null }
            return
        }

        val user = User()
        user.id = userId
        Sentry.setUser(user)
    }

    override fun trackEvent(g: ReportEvent) {
        // Events are not sent to Sentry.
    }

    override fun trackError(g: ReportEvent) {
        // When no exception is attached, one is built from the event name, so its stack trace
        // points here.
        val error = g.exception ?: Exception(g.name)
        // Properties become extras on this capture's scope only. Values are turned into strings,
        // so a null shows as "null".
        Sentry.captureException(error) { scope -> g.properties?.forEach { (key, value) -> scope.setExtra(key, value.toString()) } }
    }

    override fun setLogLevel(level: Int) {
        // Levels 1 to 5 map to DEBUG through FATAL, and any other number, including 0, falls back
        // to INFO.
        val sentryLevel =
            when (level) {
                1 -> {
                    SentryLevel.DEBUG
                }

                2 -> {
                    SentryLevel.INFO
                }

                3 -> {
                    SentryLevel.WARNING
                }

                4 -> {
                    SentryLevel.ERROR
                }

                5 -> {
                    SentryLevel.FATAL
                }

                else -> {
                    SentryLevel.INFO
                }
            }
        Sentry.configureScope { it.level = sentryLevel }
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun start() {
        // Options come from the manifest's io.sentry.* meta-data; with no DSN there, Sentry stays off.
        SentryAndroid.init(context)
    }
}
