/*
 * Reacts to ISP activation effects by opening an external link. For each success effect it uses
 * the URL in the shared activation state, or a fixed link if that URL is missing. For
 * OnActivateViaIsp it opens the redirection URL the effect carries. runCatching wraps each branch,
 * so a failure is dropped and collection goes on, and an unmatched effect does nothing.
 */
package app.cast

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.cache.flow.IspRedirectHandler
import app.util.openLink
import app1001.common.domain.model.isp.ISPActivationEffect
import app1001.common.domain.model.isp.ISPActivationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import mobile.app.Mobile1001Activity

class IspActivationEmitter(
    scope: CoroutineScope,
    private val activity: Mobile1001Activity,
    private val viewModelState: MutableState<ISPActivationState>
) : FlowCollector<ISPActivationEffect> {

    override suspend fun emit(value: ISPActivationEffect) {
        when {
            // The success effects are matched by equality, while OnActivateViaIsp is matched by
            // type.
            value == ISPActivationEffect.OnOsnActivationSuccess -> {
                runCatching {
                    // A null or empty externalUrl selects the fallback link. Any other value is
                    // used as given.
                    val uri = viewModelState.value.externalUrl.takeUnless { it.isNullOrEmpty() }
                        ?: "https://open.osnplus.com/MxNNleue9Mb"
                    val intent = Intent(Intent.ACTION_VIEW)
                        .apply { data = Uri.parse(uri) }
                    // If startActivity throws, for example because no app can handle the link, the
                    // error goes to the launch handler and a short toast is shown.
                    try {
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ErrorHandlers.launchErrorHandler.invoke(e)
                        Toast.makeText(activity, "No compatible app found", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            value == ISPActivationEffect.OnTodActivationSuccess -> {
                runCatching {
                    val uri = viewModelState.value.externalUrl.takeUnless { it.isNullOrEmpty() }
                        ?: "https://play.google.com/store/apps/details?id=com.todtv.tod"
                    activity.openLink(uri, ErrorHandlers.todLinkHandler)
                }
            }

            value is ISPActivationEffect.OnActivateViaIsp -> {
                runCatching {
                    activity.openLink(
                        (value as ISPActivationEffect.OnActivateViaIsp).redirectionUrl,
                        IspRedirectHandler.onRedirect
                    )
                }
            }
        }
    }
}
