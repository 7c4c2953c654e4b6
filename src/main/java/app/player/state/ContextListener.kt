/*
 * Fills a player activity's injected fields the first time its context becomes available. Every
 * value is read from the activity's generated component. The navigator is built from the
 * component's repository, and the global preferences are wrapped around the preferences DataStore.
 */
package app.player.state

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.cast.ActivityComponentImpl
import app.content.details.RepositoryCallRouter
import app.localization.StringTemplates
import app.prefs.ReferrerStore
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceType
import mobile.app.Mobile1001Activity

/**
 * Injects the activity's fields from its component once a context is available (the
 * member-injection step of Hilt's generated activity base); it runs once per activity.
 */
class ContextListener(private val activity: Mobile1001Activity, private val id: Int) : OnContextAvailableListener {
    private var injected = false

    @Suppress("UNCHECKED_CAST")
    override fun onContextAvailable(context: Context) {
        // After the first call the flag is set, so any later callback returns at once and the
        // fields already set are never replaced.
        if (injected) return
        injected = true
        // Each provider value below is cast to the type its field expects. If a provider yields
        // another type, this callback throws ClassCastException before the remaining fields are
        // set.
        val component = (activity.generatedComponent() as ActivityComponentImpl).dependencies
        activity.deviceType = component.deviceType.get() as DeviceType
        activity.appInfo = component.appInfo.get() as AppInfo
        activity.navigator = RepositoryCallRouter(component.getRepository(), 4)
        activity.sessionStore = component.stringTemplates.get() as StringTemplates
        activity.globalPreferences = ReferrerStore(component.preferencesDataStoreProvider.get() as DataStore<Preferences>)
    }
}
