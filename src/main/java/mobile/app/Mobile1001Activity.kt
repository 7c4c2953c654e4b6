package mobile.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceType
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import app.cast.BaseMobileActivity
import app.cast.UpdateStateListener
import kotlinx.coroutines.flow.MutableStateFlow
import app.main.MainViewModel
import app.content.details.RepositoryCallRouter
import np.dcc.protect.EntryPoint
import app.prefs.ReferrerStore
import app.localization.StringTemplates
import com.android.installreferrer.api.InstallReferrerStateListener
import timber.log.Timber
import ui.ReferrerLoadTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import app.cast.ActivityAccessor
import app.cast.ActivityInitCoroutine
import app.cast.ActivityUpdateHandler
import app.cast.StartupNavigationEffect
import app.cast.ThemedAppContent
import app.main.MainEvent
import app.cast.castMedia
import app.cast.launchActivationEffects
import android.content.pm.PackageManager
import app.navigation3.OpenPlayerEffect
import app1001.common.domain.model.Media
import app.cast2.CastDelegate
import app.main.MainActivityState
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.isp.ISPActivationState
import coil.imageLoader
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import splash.KeepCondition

/**
 * Each lateinit field must be assigned before it is first read (the injector does it when a
 * context is available, appUpdateManager and installReferrerClient onCreate does), or the read
 * throws.
 */
class Mobile1001Activity : BaseMobileActivity() {
    lateinit var deviceType: DeviceType
    lateinit var appInfo: AppInfo
    lateinit var navigator: RepositoryCallRouter
    lateinit var sessionStore: StringTemplates
    lateinit var globalPreferences: ReferrerStore

    lateinit var appUpdateManager: AppUpdateManager

    lateinit var installReferrerClient: InstallReferrerClient
    val viewModel: MainViewModel by viewModels()
    /**
     * Starts empty and holds the latest intent still waiting to be handled.
     */
    val pendingIntent = MutableStateFlow<Intent?>(null)
    /**
     * Captures the launch intent on first access only; later intents from onNewIntent do not
     * change it.
     */
    val initialIntent by lazy { intent }
    val updateStateListener = UpdateStateListener(this)
    /**
     * Launchers are registered as property initializers so registration happens before the
     * activity starts, as the Activity Result API requires; their results are ignored.
     */
    val updateFlowLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }
    val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    /**
     * Starts false; nothing in this class sets it to true.
     */
    val isReady = MutableStateFlow(false)

    /**
     * True between onResume and onPause; the splash and StartupNavigationEffect wait for it.
     */
    val foregroundState = MutableStateFlow(false)

    /**
     * The ISP activation state shown by the dialogs; collectState keeps it in step with the view
     * model.
     */
    val ispActivationHolder = mutableStateOf(ISPActivationState())

    /** Set when the splash screen has finished (the splash destination sets it). */
    val splashFinished = mutableStateOf(false)

    /**
     * The cast delegate is made on first use (ActivityAccessor mode 0).
     */
    val castDelegateLazy: Lazy<Any> = lazy(ActivityAccessor(this, 0))

    internal val castLoader: CastDelegate
        get() = castDelegateLazy.value as CastDelegate

    /** The install referrer client under the name the referrer listener reads. */
    val referrerClient: InstallReferrerClient
        get() = installReferrerClient

    val stringResourceProvider: StringTemplates
        get() = sessionStore

    val globalAppPreferencesDataSource: ReferrerStore
        get() = globalPreferences

    fun mainViewModel(): MainViewModel = viewModel

    /** Where the player effects come from (the view model's events), read by observeActivationState. */
    val eventSource: MainViewModel
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The splash stays on screen while this holds (the body of CallbackAdapter kind 0, which
        // cannot be built): the first frame is not drawn before the delayed splash is complete and
        // the activity is in the foreground.
        val keepCondition = KeepCondition {
            !(viewModel.uiState.value as MainActivityState).isSplashCompleteWithDelay || !foregroundState.value
        }
        val content = findViewById<View>(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (keepCondition.shouldKeep()) return false
                content.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })

        // In-app update: the listener completes a downloaded flexible update, the coroutine asks
        // Play for the update info and starts the flow (ActivityUpdateHandler mode 0).
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.registerListener(updateStateListener)
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = ActivityInitCoroutine(this, null) as suspend CoroutineScope.() -> Unit)

        // Install referrer: once connected, ReferrerLoadTask reads the referrer and puts an
        // auto-login link into pendingIntent (the body of HlsDataSourceWrapper kind 0, which cannot
        // be built).
        installReferrerClient = InstallReferrerClient.newBuilder(this).build()
        installReferrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerServiceDisconnected() {
                Timber.tag("ReferrerState").d("onInstallReferrerServiceDisconnected")
            }

            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    Timber.tag("ReferrerState").d("Connection established: 0")
                    lifecycleScope.launch(block = ReferrerLoadTask(referrerClient, this@Mobile1001Activity, null))
                }
            }
        })

        // The launch intent waits in pendingIntent until the main screen routes it (MainContent's intent effect).
        pendingIntent.value = initialIntent
        lifecycleScope.launch { collectEffects() }

        setContent {
            val navController = rememberNavController()
            val onEvent: (MainEvent) -> Unit = viewModel::onEvent
            val appState = viewModel.applicationStateFlow.collectAsState()
            val foreground = foregroundState.collectAsState()
            // Routing waits until the splash has finished and the activity is in the foreground.
            val canRoute = remember { derivedStateOf { foreground.value && splashFinished.value } }
            // Each status is routed once: coming back to the foreground does not route it again.
            val routedStatus = remember { mutableStateOf<ApplicationStatus?>(null) }
            LaunchedEffect(appState.value.applicationStatus, canRoute.value) {
                val status = appState.value.applicationStatus
                if (canRoute.value && routedStatus.value != status) {
                    StartupNavigationEffect(navController, this@Mobile1001Activity, onEvent, canRoute, appState).invoke(this)
                    routedStatus.value = status
                }
            }
            ThemedAppContent(
                imageLoader,
                appState,
                navController,
                onEvent,
                viewModel.asFlow().collectAsState(),
                this,
                pendingIntent.collectAsState(),
                splashFinished,
                viewModel.loadingEvents.collectAsState(false),
                ispActivationHolder,
                viewModel.premiumContentType.collectAsState(),
                viewModel.isUpdateRequiredFlow.collectAsState(),
                viewModel.ratingStateFlow.collectAsState(),
                viewModel.consentDialogStateFlow.collectAsState(),
                viewModel.safeModeStateFlow.collectAsState(),
            ).invoke(currentComposer, 0)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // A newer intent replaces one still waiting.
        pendingIntent.value = intent
    }

    override fun onPause() {
        super.onPause()
        foregroundState.value = false
    }

    override fun onResume() {
        super.onResume()
        foregroundState.value = true
        // A flexible update downloaded while the app was away is installed now (handler mode 3).
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info -> ActivityUpdateHandler(this, 3).invoke(info) }
    }

    /**
     * Collects the view model's activation effects and activation state.
     * Suspends while the activity's scope lives.
     */
    private suspend fun collectEffects(): Unit = coroutineScope {
        val playerEffects = eventSource.effectFlow
        launch { launchActivationEffects(this@Mobile1001Activity, ispActivationHolder) }
        launch { viewModel.ispActivationStateFlow.collect { ispActivationHolder.value = it } }
        // The player effects (observeActivationState collects them into FlowSink kind 7, which
        // cannot be built: its other kinds need the player SDK's internals): while a Cast session
        // is connected the media goes to the receiver (castMedia), else to the local player.
        launch { playerEffects.collect { if (it is OpenPlayerEffect && !castMedia(it.media)) startPlayer(it.media) } }
    }

    /**
     * Starts the player activity the manifest meta-data mobile.player.intent.LAUNCH_BITMOVIN names
     * on [media], with the dictionary as its theme (FlowSink kind 7's local branch). With no class
     * name in the meta-data nothing starts.
     */
    fun startPlayer(media: Media) {
        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val playerClassName = applicationInfo.metaData?.getString("mobile.player.intent.LAUNCH_BITMOVIN")
        if (playerClassName.isNullOrEmpty()) return
        val intent = Intent(this, Class.forName(playerClassName))
        intent.putExtra("KEY_ARG_MEDIA", media)
        intent.putExtra("KEY_ARG_THEME", HashMap(viewModel.uiState.value.mikaDictionary))
        startActivity(intent)
    }

    private suspend fun awaitUpdateInfoSuspend() {
        // ActivityUpdateHandler mode 0 is the success listener: without Play (a failed task) no update is offered.
        val info = runCatching { appUpdateManager.appUpdateInfo.await() }.getOrNull() ?: return
        ActivityUpdateHandler(this, 0).invoke(info)
    }

    companion object {
        const val APP_UPDATE_REQUEST_CODE = 0

        init {
            // Runs once when the class is loaded, before any external function here can be called.
            EntryPoint.stub(20)
        }

        /** Request code of the update flow, read by the flow's result callback. */
        @JvmField
        val defaultCode = APP_UPDATE_REQUEST_CODE

        @JvmStatic
        fun collectState(activity: Mobile1001Activity, continuation: Continuation<Unit>): Any? =
            suspend { activity.collectEffects() }.startCoroutineUninterceptedOrReturn(continuation)

        /**
         * Asks Play for the update info and hands it to ActivityUpdateHandler mode 0 (returns
         * COROUTINE_SUSPENDED while waiting, as the continuations calling it expect).
         */
        @JvmStatic
        fun awaitUpdateInfo(activity: Mobile1001Activity, continuation: Continuation<Unit>): Any? =
            suspend { activity.awaitUpdateInfoSuspend() }.startCoroutineUninterceptedOrReturn(continuation)

        @JvmStatic
        fun startUpdateFlow(activity: Mobile1001Activity, appUpdateInfo: AppUpdateInfo, updateType: Int) {
            activity.appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo, activity.updateFlowLauncher, AppUpdateOptions.newBuilder(updateType).build()
            )
        }
    }
}
