/*
 * Casts the store's component to StartupState, which throws if it is anything else, calls p() on
 * its ready member, then records version name and build number on the serializer.
 */
package app.compose3

import app.events.serialization.EventField
import app.events.serialization.EventSerializer
import app.startup.StartupState
import app.store.DismissStore

suspend fun reportAppInfo(
    store: DismissStore,
    reporter: EventSerializer,
    versionName: String,
    buildNumber: String
) {
    (store.component as StartupState).ready.p()

    reporter.setName(EventField.APP_VERSION, versionName)
    reporter.setName(EventField.APP_BUILD, buildNumber)
}
