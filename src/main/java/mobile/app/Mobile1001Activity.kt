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
import kotlin.coroutines.Continuation

/**
 * Every lifecycle callback here is external, so each lateinit field must be assigned before it is
 * first read, or the read throws.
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

    // Implemented in native code.
    external override fun onCreate(savedInstanceState: Bundle?)

    external override fun onNewIntent(intent: Intent)

    external override fun onPause()

    external override fun onResume()

    companion object {
        const val APP_UPDATE_REQUEST_CODE = 0

        init {
            // Runs once when the class is loaded, before any external function here can be called.
            EntryPoint.stub(20)
        }

        @JvmStatic
        external fun collectState(activity: Mobile1001Activity, continuation: Continuation<Unit>): Any?

        @JvmStatic
        external fun startUpdateFlow(activity: Mobile1001Activity, appUpdateInfo: AppUpdateInfo, updateType: Int)
    }
}
