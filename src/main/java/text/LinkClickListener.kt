/*
 * Forwards a clicked link's URI string straight to the callback and, when a BrazeUser is delivered
 * to onSuccess, hands that callback and user to InAppMessageUserJavascriptInterface.Companion.a.
 */
package text

import android.view.View

import com.braze.BrazeUser
import com.braze.events.IValueCallback
import com.braze.ui.inappmessage.jsinterface.InAppMessageUserJavascriptInterface

import markdown.LinkHandler

class LinkClickListener(private val callback: (String) -> Unit) : LinkHandler, IValueCallback<BrazeUser> {

    override fun onLinkClick(view: View, uriString: String) {
        callback(uriString)
    }

    override fun onSuccess(value: BrazeUser) {
        InAppMessageUserJavascriptInterface.Companion.a(callback, value)
    }
}
