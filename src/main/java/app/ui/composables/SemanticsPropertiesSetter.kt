/*
 * Writes the semantics of an editable text field into the scope it receives, using the field
 * value, its selection and three Boolean switches. adult and fieldState together decide whether
 * the field counts as editable. `object` and the selection decide which selection actions are
 * offered.
 */
package app.ui.composables

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Fills in the semantics of an editable text field.
 */
class SemanticsPropertiesSetter(
    val value: V0.D_2,
    val field: TextFieldValue,
    val adult: Boolean,
    val `object`: Boolean,
    val fieldState: Boolean,
    val editableTextCallbacks: V0.l,
    val controller: FieldState,
    val undoState: V0.r_2,
    val func: N.M_2,
    val target: m0.o_2
) : (Any?) -> Unit {

    override fun invoke(semanticsScope: Any?) {
        val scope = semanticsScope as N0.v_2

        N0.q_2.x.a(scope, value.a)
        N0.q_2.y.a(scope, field.selection)

        if (!adult) {
            (scope as N0.j_2).b(N0.q_2.i, Unit)
        }

        if (`object`) {
            (scope as N0.j_2).b(N0.q_2.C, Unit)
        }

        // editable means adult and not fieldState. The insert action makes the same test in
        // MultiModeFunction kind 0, because it receives fieldState and adult in that order.
        val editable = adult && !fieldState
        N0.q_2.F.a(scope, editable)

        N0.s_2.c(scope, FieldStateLambda(controller, 2))

        if (editable) {
            val setTextAction = FieldStateLambda(controller, scope)
            val config = scope as N0.j_2
            config.b(N0.i_2.i, N0.a_2(null, setTextAction))

            val insertTextAction = MultiModeFunction(fieldState, adult, controller, scope, field)
            config.b(N0.i_2.m, N0.a_2(null, insertTextAction))
        }

        // The selection action is registered in every case, whatever the switches are.
        val setSelectionAction = Ef.h_2(undoState, adult, field, func, controller)
        val config = scope as N0.j_2
        config.b(N0.i_2.h, N0.a_2(null, setSelectionAction))

        val imeAction = editableTextCallbacks.e
        val imeActionHandler = Ad.b_2(21, controller, editableTextCallbacks)
        config.b(N0.q_2.z, V0.k_2(imeAction))
        config.b(N0.i_2.n, N0.a_2(null, imeActionHandler))

        val clickAction = Af.z_2(controller, target, fieldState, 2)
        config.b(N0.i_2.b, N0.a_2(null, clickAction))

        config.b(N0.i_2.c, N0.a_2(null, StateActionLambda(func, 1)))

        // Copy (StateActionLambda kind 2) is offered only for a non-empty selection when `object`
        // is false. Cut (kind 3) also needs editable.
        if (!field.selection.collapsed && !`object`) {
            config.b(N0.i_2.o, N0.a_2(null, StateActionLambda(func, 2)))
            if (adult && !fieldState) {
                config.b(N0.i_2.p_2, N0.a_2(null, StateActionLambda(func, 3)))
            }
        }

        // Paste (kind 0) needs only editable, while selection mode (kind 1) above is always added.
        if (adult && !fieldState) {
            config.b(N0.i_2.q, N0.a_2(null, StateActionLambda(func, 0)))
        }
    }
}
