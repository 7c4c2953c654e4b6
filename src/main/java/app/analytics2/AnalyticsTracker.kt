package app.analytics2

import Ja.PlaylistMapper
import Nc.Collections2
import W0.ErrorInfo
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import app.replay.TaskThread
import h6.BaseDownloadService
import h6.DataSourceFactoryWrapper
import h6.ReplayConfig
import java.util.concurrent.Executors
import app.subscription.ui.singletonSet
import p4.AdManager
import p4.ReportEvent
import analytics.amplitude.SessionReplayPlugin
import re.StringExt
import re.StringUtils
import timber.log.Timber
import we.CoroutineLauncher
import we.FlowMapper
import app.events.serialization.PersistUpdateSuspend

// kind 0 only logs to Timber, kind 1 reports to Amplitude, any other kind to Firebase Analytics.
class AnalyticsTracker(val context: Context, val kind: Int) :
    AdManager {
    /**
     * Kinds 1 and 2 start with no client until start() sets one; other kinds hold the class simple
     * name, which buildLogPrefix prints.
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

            // Throws if start() has not run yet, since client is only a DataSourceFactoryWrapper
            // after start().
            1 -> {
                val analytics =
                    client as? DataSourceFactoryWrapper
                        ?: throw UninitializedPropertyAccessException("amplitude")
                // The user id update runs asynchronously on the wrapper's own scope and
                // dispatcher, so it may land after later calls.
                CoroutineLauncher.launch(
                    analytics.scope,
                    analytics.dispatcher,
                    null,
                    PersistUpdateSuspend(analytics, userId, null),
                    2,
                )
            }

            else -> {
                // Kind 2 also reaches this branch, and it throws until start() has stored the
                // FirebaseAnalytics instance.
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

            // Errors are not reported to Amplitude.
            1 -> {}

            else -> {
                val bundle = Bundle()
                val properties = g.properties
                if (properties != null) {
                    for ((key, value) in properties.entries) {
                        // Every property value is cut to at most 100 characters before it goes
                        // into the bundle.
                        bundle.putString(key, StringExt.truncate(100, value))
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
     * Only kind 0 consults PlaylistMapper; the reporting kinds are always enabled.
     */
    override fun isEnabled(): Boolean =
        when (kind) {
            0 -> {
                val isEnabled = PlaylistMapper.isEnabled(context)
                Timber.d(buildLogPrefix() + " is enabled " + isEnabled)
                isEnabled
            }

            1 -> {
                true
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
                // A mutable copy is taken so screen_name can be added without changing the event's
                // own properties.
                val modProperties =
                    properties?.let(Collections2::toMutableMap)

                val eventName = g.name

                // Screen views also carry screen_name, copied from screenTitle or empty when
                // missing; the copy is skipped when the event has no properties.
                if (eventName == "screen.view" && modProperties != null) {
                    modProperties.put("screen_name", properties?.get("screenTitle") ?: "")
                }

                val analytics =
                    client as? DataSourceFactoryWrapper
                        ?: throw UninitializedPropertyAccessException("amplitude")
                DataSourceFactoryWrapper.track(analytics, eventName, modProperties, 4)
            }

            else -> {
                val bundle = Bundle()
                val properties = g.properties
                if (properties != null) {
                    for ((key, value) in properties.entries) {
                        bundle.putString(key, StringExt.truncate(100, value))
                    }
                }

                val eventName = g.name

                // Unlike the Amplitude path, screen_name is added even without properties and
                // stays null when screenTitle is absent.
                if (eventName == "screen.view") {
                    bundle.putString(
                        "screen_name",
                        properties?.get("screenTitle")?.let { 100.let { maxLen -> StringExt.truncate(maxLen, it) } },
                    )
                }

                // Dots become underscores, so "screen.view" is logged as "screen_view".
                val firebaseEventName = StringUtils.replace(eventName, ".", "_", false)
                val analytics =
                    client as? FirebaseAnalytics
                        ?: throw UninitializedPropertyAccessException("firebaseAnalytics")
                analytics.logEvent(firebaseEventName, bundle)
            }
        }
    }

    /**
     * The cast to String only succeeds while client is null or the simple name, so this prefix is
     * meant for kind 0 logging.
     */
    fun buildLogPrefix(): String =
        "${context.applicationInfo.name}:${context.applicationInfo.packageName}:${client as String?}"

    override fun start() {
        when (kind) {
            0 -> {
                Timber.d("${this.buildLogPrefix()} has started!!")
            }

            1 -> {
                val config =
                    ReplayConfig(
                        context,
                        singletonSet(BaseDownloadService.SESSIONS),
                    )
                val errorInfo =
                    ErrorInfo(23)
                val session = DataSourceFactoryWrapper(
                    config,
                    errorInfo,
                    CoroutineLauncher.createScope(
                        CoroutineLauncher.newJob(),
                    ),
                    FlowMapper(
                        Executors.newCachedThreadPool(),
                    ),
                    FlowMapper(
                        Executors.newSingleThreadExecutor(),
                    ),
                    FlowMapper(Executors.newSingleThreadExecutor()),
                )
                // A shutdown hook is registered for the session when the process exits.
                Runtime.getRuntime().addShutdownHook(TaskThread(session, 1))

                // Activity callbacks are registered only if a configured type needs them.
                for (it in config.sessions) {
                    if (BaseDownloadService.activityLifecycleTypes.contains(it)) {
                        val application = config.context
                        val callbacks = session.activityLifecycleCallbacks
                            ?: throw UninitializedPropertyAccessException("activityLifecycleCallbacks")
                        (application as Application).registerActivityLifecycleCallbacks(callbacks)
                        // One registration covers every lifecycle-dependent session type, so the
                        // loop stops at the first match.
                        break
                    }
                }
                // client must be set before the plugin is added and initialize() runs, because
                // both read it back through the cast.
                this.client = session

                val plugin = SessionReplayPlugin()
                val amplitude =
                    client as? DataSourceFactoryWrapper
                        ?: throw UninitializedPropertyAccessException("amplitude")
                amplitude.add(plugin)
                val session_ =
                    client as? DataSourceFactoryWrapper
                        ?: throw UninitializedPropertyAccessException("amplitude")
                session_.initialize()
            }

            else -> {
                val fb = FirebaseAnalytics.getInstance(context)
                client = fb
            }
        }
    }
}
