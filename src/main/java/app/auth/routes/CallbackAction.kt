/*
 * Forwards its stored phone number, showLogin and setlanguage values, in that order, to the
 * navigation callback on every invoke.
 */
package app.auth.routes

import app.home.RouteNavigationFunction

class CallbackAction(private val callback: RouteNavigationFunction, private val phoneNumber: String, private val showLogin: Boolean , private val setlanguage: Boolean, private val variant: Int) : () -> Unit {
    override fun invoke() {
        callback.invoke(this.phoneNumber, this.showLogin , this.setlanguage)
    }
}
