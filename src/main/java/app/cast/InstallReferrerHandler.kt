package app.cast

import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.core.edit
import app.prefs.ReferrerStore
import com.android.installreferrer.api.InstallReferrerClient
import kotlinx.coroutines.flow.update
import mobile.app.Mobile1001Activity
import timber.log.Timber

suspend fun handleInstallReferrer(client: InstallReferrerClient, activity: Mobile1001Activity) {
    var code: String?
    try {
        val details = client.installReferrer
        // The click timestamp is in seconds; multiplying by 1000 compares it in milliseconds,
        // 86400000 ms being 24 hours.
        val timestamp = details.referrerClickTimestampSeconds * 1000
        val current = System.currentTimeMillis()

        // Only referrers clicked within the last 24 hours are handled.
        if ((current - timestamp) <= 86400000L) {
            val installReferrer = details.installReferrer
            // Prefixing a host and "?" lets Uri parse the raw referrer as a query string.
            val uri = Uri.parse("https://app.example?".plus(installReferrer))

            // Falls back to splitting on an encoded "code%3D" marker when the query parameter is
            // absent or empty.
            code = uri.getQueryParameter("code")
                ?.takeIf { it.isNotEmpty() }
                ?: installReferrer.split("&")
                    .firstOrNull { url -> url.startsWith("code", false) }
                    ?.let { url ->
                        val codeMarker = "code".plus("%3D")
                        url.split(codeMarker).lastOrNull()
                    }

            if (code != null) activity.pendingIntent.update {
                // Code is non-null here. The link has the
                // form of AutoLoginDestination's deep link (no host: scheme, then the route).
                Intent("android.intent.action.VIEW", Uri.parse("https://auto-login?code=".plus(code)))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        // Reached only when no exception was thrown; an exception skips closing the connection and
        // the preference edit.
        client.endConnection()

        val prefs = activity.globalAppPreferencesDataSource
        prefs.preferencesDataStore.edit { it[ReferrerStore.REFERRER_CONSUMED_KEY] = true }

    } catch (th: Throwable) {
        // Failures are logged and wrapped in a Result that is discarded, so the caller never sees
        // them.
        try {
            val message = th.message

            Timber.tag("runCatchingWithLog")
            Timber.e(th, "Error: %s", message)

            Result.failure<Unit>(th)

        } catch (th2: Throwable) {
            Result.failure<Unit>(th2)
        }
    }
}
