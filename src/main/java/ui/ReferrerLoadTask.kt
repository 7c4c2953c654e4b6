/*
 * Runs once the install referrer service is connected. When the stored preference says the
 * referrer was not yet consumed, it hands the client and activity to handleInstallReferrer;
 * otherwise it only closes the client's connection.
 */
package ui

import app.cast.handleInstallReferrer
import com.android.installreferrer.api.InstallReferrerClient
import kotlinx.coroutines.CoroutineScope
import mobile.app.Mobile1001Activity

/**
 * Started in the activity's scope once the install referrer service is connected: reads the
 * referrer (handleInstallReferrer) unless an earlier start already consumed it. [completion] is
 * accepted for the callers that pass one and not used.
 */
class ReferrerLoadTask(
    private val client: InstallReferrerClient,
    private val activity: Mobile1001Activity,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The preference flag is checked on each start, so a repeated start does not read the
        // referrer twice.
        if (!activity.globalAppPreferencesDataSource.isReferrerConsumed()) {
            handleInstallReferrer(client, activity)
        } else {
            // The referrer is not needed, so the open connection is released here.
            client.endConnection()
        }
    }
}
