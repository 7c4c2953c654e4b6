package app.ui.composables

/**
 * Actions on a selection manager merged into one class; [kind] picks the body.
 */
class StateActionLambda(
    val adult: N.M_2,
    val kind: Int
) : () -> Any {

    /**
     * Kinds 0 to 3 return true to report the action handled; 4 to 6 follow the action with k() and
     * return Unit; any other kind calls only m().
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                adult.l()
                true
            }
            1 -> {
                adult.f(true)
                true
            }
            2 -> {
                adult.b(true)
                true
            }
            3 -> {
                adult.d()
                true
            }
            4 -> {
                adult.b(true)
                adult.k()
                Unit
            }
            5 -> {
                adult.d()
                adult.k()
                Unit
            }
            6 -> {
                adult.l()
                adult.k()
                Unit
            }
            else -> {
                adult.m()
                Unit
            }
        }
    }
}
