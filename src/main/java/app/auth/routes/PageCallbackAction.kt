/*
 * Passes the stored phone number, showLogin and setlanguage values, in that order, to a page
 * screen callback on each invoke.
 */
package app.auth.routes

import app.page.ui.PageScreenLambda

class PageCallbackAction(private val callback: PageScreenLambda, private val phoneNumber: String, private val showLogin: Boolean, private val setlanguage: Boolean, private val variant: Int) : () -> Unit {
    override fun invoke() {
        callback.invoke(this.phoneNumber, this.showLogin , this.setlanguage)
    }
}
