/*
 * Reports state registration failures, either a duplicate ID for a named state or a coded failure,
 * alongside the usual RuntimeException constructor forms.
 */
package app.state

import app.player.state3.NamedState

class StateRegistrationException : RuntimeException {
    /**
     * The message names the state's runtime class, so a subclass shows its own simple name.
     */
    constructor(state: NamedState, visualState: String) : super(
        "A state for ${state::class.simpleName} with ID $visualState is already registered.",
    )

    // Kind 6 carries the lite-runtime missing-fields message; every other kind has none.
    constructor(kind: Int) : super(
        if (kind == 6) {
            "Message was missing required fields.  (Lite runtime could not determine which fields were missing)."
        } else {
            null
        },
    )

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)
}
