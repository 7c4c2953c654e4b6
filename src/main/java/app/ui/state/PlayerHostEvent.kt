package app.ui.state

import app.cast.CastError

/**
 * Reported to the main view model (through SetCastStateError) when media is opened while a cast
 * session is connected and the content may not be cast (wide premium content), so the host
 * handles it instead of loading it onto the receiver.
 */
data class PlayerHostEvent(val castBlocked: Boolean) : CastError
