package player

import video.VideoPlayerViewModel

/**
 * Receives the player's events for [viewModel]: each event type is bound to one of its handlers
 * (ReferenceInvoker ids 21-29: playing, paused, warning, error, ad started/finished, ad break
 * finished, playback finished, time changed).
 */
class PlayerEventListener(val viewModel: VideoPlayerViewModel)
