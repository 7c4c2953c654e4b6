/*
 * Lists the stages of a scheduled ad item, declared from WAITING to DESTROYED.
 */
package ads

/** The load and play state of a scheduled ad item. */
enum class AdItemState {
    WAITING,
    LOADING,
    LOADED,
    ERROR,
    COMPLETE,
    DESTROYED,
}
