/*
 * Holds one child's id and the constraint tasks queued for it.
 */
package app.constraints

/** Collects the constraints set for the child [id]; each task applies one of them to a [State]. */
class ConstrainScope(val id: Any) {
    val tasks = ArrayList<(State) -> Unit>()
}
