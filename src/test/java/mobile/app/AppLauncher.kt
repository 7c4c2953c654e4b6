/*
 * Holds the Robolectric harness that the app's tests and the AppLauncher walk share. Screen drives
 * one Mobile1001Activity, and StubBackend ties a BackendServer's life to a test. Screen.perform
 * turns each step string into one of four things: a semantics action, a View click, an intent or a
 * MediaRouter call. It then lets 500 ms pass. The screen is always read through the semantics
 * trees of every window's Compose roots, found by reflection on WindowManagerGlobal, so dialogs
 * and sheets count too. Screens add themselves to a shared list when started, and closeAll must
 * tear them down after each test, which StubBackend.after and AppLauncher.run do.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)

package mobile.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.mediarouter.media.MediaRouter
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import app.cast.ShadowCastDeviceController
import app.cast.ShadowGoogleApi
import app.cast.ShadowGoogleApiAvailability
import app.subscription.seedOnIspLine
import app.subscription.startSignedIn
import stub.backend.BackendServer
import java.time.Duration

/**
 * Starts the program under Robolectric as Android would (Mobile1001Application, then
 * Mobile1001Activity from its launcher intent) against the stub backend, and walks the steps given
 * in the system property `steps` (separated by `;`), printing what the screen shows after each:
 *   wait:S          let S seconds pass (the default first step is wait:3)
 *   see:TEXT        let time pass until TEXT shows (at most 30 s)
 *   tap:TEXT        click the element showing TEXT (or described by it; else a view whose
 *                   description holds TEXT: the cast icon is tap:Cast); a disabled one is left alone
 *   type:LABEL=TEXT type TEXT into the field labelled LABEL (type:=TEXT: the first field)
 *   back            press back
 *   link:URI        open URI as a deep link (a new VIEW intent to the running activity)
 *   cast:DEVICE     pick DEVICE from the Cast devices as the cast icon's chooser does (the stand-in
 *                   receiver is "Living Room TV"), where no cast icon shows; cast:stop stops casting
 * An activity the app starts (the player) is started in turn; its screen shows beside the main one
 * and back leaves it.
 * With -Dsigned.in the stub's user +962790000001 is signed in first; -Disp.line=USERNAME puts the
 * device on the stub ISP's network as that subscriber line.
 * Not a test (its name keeps it out of the test run): `mvn -pl app surefire:test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class, ShadowGoogleApi::class, ShadowCastDeviceController::class])
class AppLauncher {
    @Test
    fun run() {
        // An isp.line property seeds the server for that subscriber line; without it the default
        // seed is used.
        val backend = System.getProperty("isp.line")?.let { BackendServer(seedOnIspLine(it)) } ?: BackendServer()
        // Port 0 makes the server pick a free port, which start returns; the property is set
        // before any screen starts.
        System.setProperty("app.backend.url", "http://127.0.0.1:${backend.start(0)}/")
        try {
            val screen = if (System.getProperty("signed.in") != null) startSignedIn()
                else Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
            // Empty pieces are dropped, so a trailing or doubled ; does no harm; with no steps at
            // all the loop runs a single wait:3.
            val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            // Activities the app starts (the player) are started as Android would; back leaves the top one.
            val started = mutableListOf<ActivityController<out androidx.activity.ComponentActivity>>()
            for (step in steps.ifEmpty { listOf("wait:3") }) {
                println("> $step")
                val top = started.lastOrNull()
                // back goes to the newest started activity when one is open; every other step, and
                // back when none is open, goes to the main screen.
                if (step == "back" && top != null) top.get().onBackPressedDispatcher.onBackPressed() else screen.perform(step)
                // Finished activities, such as one that back just left, are torn down in lifecycle
                // order and removed, so a later back reaches the one below.
                started.removeAll { c -> c.get().isFinishing.also { if (it) c.pause().stop().destroy() } }
                // nextStartedActivity hands out each recorded intent once and gives null when none
                // is left, which ends the sequence; only intents started by the main activity are
                // seen here.
                generateSequence { shadowOf(screen.activity).nextStartedActivity }.forEach { intent ->
                    println("(starts $intent)")
                    // An intent without an explicit component is only printed, never started.
                    val name = intent.component?.className ?: return@forEach
                    @Suppress("UNCHECKED_CAST")
                    started += Robolectric.buildActivity(Class.forName(name) as Class<androidx.activity.ComponentActivity>, intent).setup()
                    // Each started activity gets one second to load before the screen is printed.
                    screen.pass(Duration.ofSeconds(1))
                }
                // texts reads every window, so a started activity's text prints together with the
                // main screen's.
                println(screen.texts().joinToString("\n", postfix = "\n").ifBlank { "(nothing with text on screen)\n" })
            }
            // Activities still open at the end are torn down before the main screen is closed.
            started.forEach { it.pause().stop().destroy() }
        } finally {
            // This runs even when a step throws (for example, tap with nothing to tap), so the
            // screens close and the server stops.
            Screen.closeAll()
            backend.stop()
        }
    }
}

/** The running activity and what its Compose content shows, read through the semantics tree. */
class Screen(private val controller: ActivityController<Mobile1001Activity>) {
    val activity: Mobile1001Activity get() = controller.get()

    fun perform(step: String) {
        // For a step without ':' the argument is empty and the whole step is the name, so back
        // matches; wait:2.5 waits 2500 ms, and wait with no number waits 1.0 s.
        val arg = step.substringAfter(':', "")
        when (step.substringBefore(':')) {
            "wait" -> pass(Duration.ofMillis(((arg.toDoubleOrNull() ?: 1.0) * 1000).toLong()))
            "see" -> waitFor(arg)
            "tap" -> {
                // The last match is taken, so a node in a window added later, such as a dialog,
                // wins over the activity's. A matching node with no click action falls back to its
                // nearest clickable ancestor.
                val node = nodes().lastOrNull { arg in labels(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
                    ?: nodes().lastOrNull { arg in labels(it) }?.let { clickableAncestor(it) }
                // Disabled is a marker property, so getOrNull is non-null exactly when the node is
                // disabled; only when no semantics node matches is a plain View with that
                // description clicked.
                if (node?.config?.getOrNull(SemanticsProperties.Disabled) != null) println("($arg is disabled)")
                else if (node != null) node.config[SemanticsActions.OnClick].action?.invoke()
                else (viewDescribed(arg) ?: error("nothing to tap shows \"$arg\"")).performClick()
            }
            "type" -> {
                // Only the first '=' splits: type:Phone=123 types 123 into Phone, type:a=b=c types
                // b=c into a, and type:=123 has an empty label, which picks the first field.
                val label = arg.substringBefore('=')
                val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
                // A field whose own labels hold the label wins; otherwise the first field whose
                // parent also holds a node showing the label, such as a separate Text beside it.
                val field = fields.firstOrNull { label.isEmpty() || label in labels(it) }
                    ?: fields.firstOrNull { f -> nodes().any { label in labels(it) && it.parent?.id == f.parent?.id } }
                    ?: error("no field \"$label\"")
                field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(arg.substringAfter('=')))
            }
            "back" -> activity.onBackPressedDispatcher.onBackPressed()
            "link" -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg)))
            "cast" -> castTo(arg)
            else -> error("unknown step \"$step\"")
        }
        // Every step ends with 500 ms of looper time, so its effects can run before the next step
        // or the printout.
        pass(Duration.ofMillis(500))
    }

    /**
     * Selects the Cast route named [device] in the app's MediaRouter, as the cast icon's chooser
     * does (the Cast module's stand-in publishes the stand-in receivers as routes); "stop"
     * unselects it as the controller dialog's stop button does.
     */
    private fun castTo(device: String) {
        val router = MediaRouter.getInstance(activity)
        if (device == "stop") return router.unselect(MediaRouter.UNSELECT_REASON_STOPPED)
        // The error lists the route names that are present, to show what the router did publish.
        val route = router.routes.firstOrNull { it.name == device } ?: error("no Cast device \"$device\" (${router.routes.joinToString { it.name }})")
        route.select()
    }

    /** Performs [steps] in turn; what the screen shows then. */
    fun run(vararg steps: String): List<String> {
        steps.forEach(::perform)
        return texts()
    }

    /** Lets time pass until [text] shows (at most 30 s of screen time), then one more second. */
    fun waitFor(text: String) {
        // The repeat never breaks: once the text shows, the remaining rounds only re-read the
        // screen, and a text that never shows fails nothing here.
        repeat(60) { if (text !in texts()) pass(Duration.ofMillis(500)) }
        pass(Duration.ofSeconds(1))
    }

    /**
     * Ends the activity and runs what it leaves on the main looper. A test that ends with a frame
     * still requested (an animation) leaves Compose waiting for it in every later test of the JVM.
     */
    fun close() {
        // runCatching keeps a teardown that throws from stopping closeAll before the remaining
        // screens.
        runCatching { controller.pause().stop().destroy() }
        pass(Duration.ofSeconds(1))
    }

    /** Lets time pass on the main looper while background work (network) runs in real time. */
    fun pass(time: Duration) {
        // Time goes in 50 ms looper steps after 20 ms of real sleep each, so 1 s is 20 steps and
        // about 400 ms of wall time, and 30 ms rounds up to one 50 ms step.
        var left = time.toMillis()
        while (left > 0) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            left -= 50
        }
    }

    /** Each text, edited text and content description on screen, in drawing order, once per element. */
    fun texts(): List<String> = nodes().mapNotNull { node -> labels(node).takeIf { it.isNotEmpty() }?.joinToString(" | ") }

    /**
     * Text pieces come first, then edited text, then descriptions; texts joins them with " | ", so
     * a node with text A and description B prints as "A | B".
     */
    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * The search starts at the parent, so the node itself is not checked, and it gives null when
     * nothing up to the root is clickable.
     */
    private fun clickableAncestor(node: SemanticsNode): SemanticsNode? =
        generateSequence(node.parent) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /** A clickable view among the Compose content (such as the cast icon's route button) whose description holds [text]. */
    private fun viewDescribed(text: String): View? =
        windows().flatMap { views(it) }.lastOrNull { it.isClickable && it.isShown && it.contentDescription?.contains(text) == true }

    /**
     * Depth first, with each parent listed before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Every window's views: the activity's and those of dialogs and sheets over it. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = WindowManagerGlobal::class.java.getDeclaredField("mViews")
        .apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()) as List<View>

    /**
     * Each root is measured and laid out before it is read, so pending changes show in its
     * semantics. mergingEnabled false keeps child nodes separate from their clickable parents.
     */
    fun nodes(): List<SemanticsNode> = windows().flatMap { roots(it) }.flatMap { root ->
        root.measureAndLayoutForTest()
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    /**
     * Collects every Compose root in the window's view tree, not only the outermost one.
     */
    private fun roots(view: View): List<ViewRootForTest> =
        (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    companion object {
        fun start(intent: Intent): Screen {
            // Every device has an android_id, which the app's device info reads; Robolectric's has none.
            // The application is created lazily (@LazyApplication), after this.
            Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e7a1c0de0d1ce00")
            // The activity is only built here; it is not created until setup, after the network
            // shadow is configured.
            val controller = Robolectric.buildActivity(Mobile1001Activity::class.java, intent)
            // The device is online over Wi-Fi; Robolectric's default network has no capabilities.
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
            controller.setup()
            // The screen is registered for closeAll, and 200 ms of looper time lets its first
            // frames and posted work run.
            return Screen(controller).also { open += it; it.pass(Duration.ofMillis(200)) }
        }

        // This list is shared by every test in the JVM, and closeAll empties it.
        private val open = mutableListOf<Screen>()

        /** Closes every screen started since the last call; each test that starts one calls this after it. */
        fun closeAll() {
            open.forEach { it.close() }
            open.clear()
        }
    }
}

/**
 * For each test: starts [server] on a free port and points the app at it (`app.backend.url`);
 * afterwards closes every screen the test started (one left with a frame requested stops Compose
 * for the next test in this JVM) and stops the server.
 */
class StubBackend(private val server: BackendServer) : ExternalResource() {
    override fun before() {
        // The URL is set before the test body runs, so every screen the test starts sees it.
        System.setProperty("app.backend.url", "http://127.0.0.1:${server.start(0)}/")
    }

    override fun after() {
        Screen.closeAll()
        server.stop()
        // Clearing the property means a later test without this rule does not inherit the stopped
        // server's URL.
        System.clearProperty("app.backend.url")
    }
}
