/*
 * Three singleton popup states that are also CastError values. Each object is one shared instance,
 * so equality is identity.
 */
package app.popup

import app.cast.CastError

/**
 * The popup the main screen shows over its content. It travels through the main view model's cast
 * error state (SetCastStateError), so [Hidden] closes the one shown.
 */
sealed interface PopupState : CastError {
    object Hidden : PopupState
    object InternetOff : PopupState
    object AnotherDevice : PopupState
}
