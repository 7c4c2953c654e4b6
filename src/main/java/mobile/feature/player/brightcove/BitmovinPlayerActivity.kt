/*
 * Hosts the full-screen player. The activity exposes its lazily built component, wraps the default
 * view-model factory so that PlayerViewModel comes from that graph, and draws the player with
 * Compose. While started it collects the view model's commands and finishes on a close command,
 * and a second coroutine watches cast state. Pausing stops playback and saves progress. A stop
 * while finishing reports that playback stopped and releases the session, so those two events go
 * out only on a real exit.
 */
package mobile.feature.player.brightcove

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.cast.ActivityComponentImpl
import app.cast2.CastDelegate
import app.localization.StringTemplates
import app.player.state.LifecycleCastWatcher
import app.player.state.PlayerComposable
import app.player.state.PlayerComposableWithTheme
import app.player.state.PlayerViewModel
import app.player.state2.PlaybackStopped
import app.player.state2.PlayerCommandClose
import app.player.state2.ReleaseSession
import app.player.state2.SaveProgress
import component.ComponentManagerHolder
import factories.ColorBox
import kotlinx.coroutines.launch
import manager.ActivityComponentLazy

/**
 * The full-screen player, started through the manifest meta-data mobile.player.intent.LAUNCH_BITMOVIN.
 * The media to play comes in the intent extra [EXTRA_MEDIA], which the view model reads from its
 * SavedStateHandle; the activity finishes on [PlayerCommandClose].
 */
class BitmovinPlayerActivity : ComponentActivity(), ComponentManagerHolder {

    /**
     * viewModels() uses defaultViewModelProviderFactory, so this instance comes from the wrapped
     * factory and is kept in the activity's store across configuration changes.
     */
    val playbackViewModel: PlayerViewModel by viewModels()

    /** The activity's component (over the retained one), which builds the player's view model. */
    private val lazyComponent by lazy { ActivityComponentLazy(this) }

    /**
     * Every call returns the same component, which is built on the first call.
     */
    override fun generatedComponent(): Any = lazyComponent.generatedComponent()

    /**
     * The player's Cast delegate: a Cast session that connects while the player is open takes the
     * current content over (LifecycleCastWatcher, CastMediaAction) and the player closes.
     */
    internal val castDelegate: CastDelegate by lazy { CastDelegate(this) }

    /** The app's strings with the backend's dictionary (the cast media's metadata uses them). */
    val stringResourceProvider: StringTemplates
        get() = (generatedComponent() as ActivityComponentImpl).dependencies.stringTemplates.get() as StringTemplates

    /**
     * Read whenever a view model is requested without an explicit factory, including for
     * playbackViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ColorBox.wrapFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // repeatOnLifecycle cancels the collection when the activity drops below STARTED and
        // restarts it on the next start, so commands are not collected while the activity is
        // stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                playbackViewModel.commands.collect { command ->
                    if (command == PlayerCommandClose) finish()
                }
            }
        }
        // No lifecycle gate here: the watcher runs until it returns or lifecycleScope is cancelled
        // on destroy.
        lifecycleScope.launch { LifecycleCastWatcher(this@BitmovinPlayerActivity)() }
        setContent { PlayerComposable(this) }
    }

    /** The player screen in the player theme. */
    @Composable
    fun renderContent() {
        PlayerComposableWithTheme(this)
    }

    override fun onPause() {
        // Pausing first means the position that SaveProgress stores is no longer advancing.
        playbackViewModel.player.pause()
        playbackViewModel.onEvent(SaveProgress)
        super.onPause()
    }

    override fun onStop() {
        // isFinishing separates a real exit from a stop caused by backgrounding or rotation. Only
        // the exit ends and releases the session, so a configuration change keeps the player for
        // the recreated activity.
        if (isFinishing) {
            playbackViewModel.onEvent(PlaybackStopped)
            playbackViewModel.onEvent(ReleaseSession)
        }
        super.onStop()
    }

    companion object {
        /** The extra (and SavedStateHandle key) holding the [Media] to play. */
        const val EXTRA_MEDIA = "KEY_ARG_MEDIA"
    }
}
