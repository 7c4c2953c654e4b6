package app.constraints

/** The constraint set built from the children's inline constrain blocks. */
class ConstraintSetForInlineDsl {
    /** The parent data seen in the last pass (null for a child without one). */
    val knownParentDatas = HashSet<ConstraintLayoutParentData?>()
}
