/*
 * Main event carrying the CastError to set as the cast state.
 */
package app.main

import app.cast.CastError

data class SetCastStateError(
    val state: CastError
) : MainEvent
