package app.analytics2

import android.content.Context
import com.google.android.exoplayer2.trackselection.c_2
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User
import p4.AdManager
import p4.ReportEvent

class SentryLogger(val context: Context) : AdManager {

    override fun setUserId(userId: String) {
        // An empty id takes a separate scope-configuring path instead of setting a User with an
        // empty id.
        if (userId.isEmpty()) {
            Sentry.configureScope(com.google.firebase.perf.transport.a_2(26))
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
        // When no throwable is attached, an Exception named after the event is captured so the
        // error is still recorded.
        val error = g.throwable ?: Exception(g.name)
        Sentry.captureException(error, c_2(g, 27))
    }

    override fun setLogLevel(level: Int) {
        // Levels 1 to 5 map from DEBUG up to FATAL; any other value, including 0, falls back to
        // INFO.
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
        Sentry.configureScope(c_2(sentryLevel, 26))
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun start() {
        val options =
            com.google.firebase.perf.transport.a_2(24)
        SentryAndroid.init(context, options)
    }
}
