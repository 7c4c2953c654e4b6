package replay

import androidx.lifecycle.ViewModel
import layout.PlayerContext

/**
 * The handler a player screen's effect installs on its [Fn] host (SwitchFunctionLambda kind 0): it
 * carries the player view model, the player context and the kind of event to replay.
 */
class ReplayCallback(val viewModel: ViewModel?, val context: PlayerContext?, val eventKind: ReplayEventKind?)
