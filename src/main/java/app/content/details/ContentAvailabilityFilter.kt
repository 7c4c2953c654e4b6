/*
 * Acts, by variant, either as a mapper that copies a blackout flag onto a Show or as a check that
 * a password form can be submitted: non-empty text, not blacked out, and no error or a valid
 * password.
 */
package app.content.details

import app.resetpassword.ResetPasswordState
import app1001.common.domain.model.Show
import feature.password.CreatePasswordState

class ContentAvailabilityFilter(val arity: Int, val variant: Int) : suspend (Any, Boolean) -> Any {

    override suspend fun invoke(state: Any, isBlackedOut: Boolean): Any {
        if ((0 == variant)) {
            return (state as Show).copy(isBlackedOut = isBlackedOut)
        }
        // Any variant other than 0 and 1 treats the state as a ResetPasswordState.
        if ((1 != variant)) {
            return ((((state as ResetPasswordState).passwordTextFieldValue.a.a.length > 0) && (!isBlackedOut)) && (!state.isError))
        }
        return ((((((state as CreatePasswordState).passwordTextFieldValue.a.a.length > 0) && (!isBlackedOut)) && state.isPasswordValid)))
    }
}
