/*
 * Lists the connection states a CastUiState can hold; UNKNOWN is its default.
 */
package castmodel

/** The Cast connection state (the framework's CastState values). */
enum class CastState {
    CONNECTED,
    CONNECTING,
    NOT_CONNECTED,
    NO_DEVICE_AVAILABLE,
    UNKNOWN,
}
