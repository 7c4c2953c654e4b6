package app.constraints

/** Parent data a child of a constraint layout carries: its reference and its constrain block. */
class ConstraintLayoutParentData(
    val ref: ConstrainedLayoutReference,
    val constrain: ConstrainScope.() -> Unit,
)
