package app.constraints

/** A reference to one child of a constraint layout, by its [id]. */
open class ConstrainedLayoutReference(val id: Any)
