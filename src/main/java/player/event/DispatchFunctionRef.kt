/*
 * Adapts several one-argument callbacks into one function reference, with functionId choosing what
 * invoke does. For ids 0 to 2 the receiver is an EventVisitor. For any other id it is a
 * CreatePasswordViewModel, whose state flow is updated when the password changes; submitting
 * launches a continuation.
 */
package player.event

import kotlin.jvm.internal.FunctionReferenceImpl
import feature.password.CreatePasswordViewModel
import feature.password.PasswordChanged
import feature.password.PasswordEvent
import password.PasswordSubmitted
import feature.password.SubmitPasswordContinuation
import validation.PasswordValidator

/**
 * Function reference shared by several call sites; [functionId] selects the referenced function.
 */
class DispatchFunctionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val functionId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (functionId) {
            0 -> (receiver as EventVisitor).visit(event as Default)
            1 -> (receiver as EventVisitor).visit(event as Default)
            2 -> (receiver as EventVisitor).visit(event as Default)
            else -> {
                // A cast fails with ClassCastException if the receiver or event does not match the
                // branch. PasswordEvent subtypes other than the two below are ignored.
                val passwordEvent = event as PasswordEvent
                val viewModel = receiver as CreatePasswordViewModel
                if (passwordEvent is PasswordChanged) {
                    val value = passwordEvent.value
                    val text = value.content.text
                    // The second component of each result is read as pass or fail. With no rules
                    // the list is empty and all() gives true.
                    val results = PasswordValidator.validate(text, viewModel.state.value.rules)
                    // the password is valid when every rule is satisfied
                    val valid = results.all { it.second }
                    // If another write lands between reading current and compareAndSet, the set
                    // fails and the copy is rebuilt from the fresh value, so other fields are
                    // kept.
                    do {
                        val stateFlow = viewModel.mutableState
                        val current = stateFlow.value
                    } while (!stateFlow.compareAndSet(
                            current,
                            current.copy(
                                password = text,
                                passwordValue = value,
                                isValid = valid,
                                error = null,
                                ruleResults = results,
                                isLoading = false,
                                isSubmitEnabled = valid,
                            ),
                        )
                    )
                } else if (passwordEvent is PasswordSubmitted) {
                    // Uses the password stored by the last PasswordChanged event.
                    val password = viewModel.state.value.password
                    viewModel.launch(SubmitPasswordContinuation(viewModel, password, null))
                }
            }
        }
    }
}
