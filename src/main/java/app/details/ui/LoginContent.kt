/*
 * Connects the login page to a phone-number view model and builds its screen content once for each
 * set of callbacks.
 */
package app.details.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.login.phone.PhoneNumberViewModel
import app1001.common.domain.model.cms.Page

/**
 * The login destination: the phone number entry of [page]. A user with a password goes on through
 * [onUserHasPassword], one who was sent a code through [onCodeSent], each with the number; back
 * calls [onClose]; [onTerms] and [onPrivacy] open the legal pages.
 */
@Composable
fun LoginContent(
    page: Page,
    viewModel: PhoneNumberViewModel?,
    onUserHasPassword: (Any?) -> Unit,
    onCodeSent: (Any?) -> Unit,
    onClose: () -> Unit,
    onTerms: Any?,
    onPrivacy: Any?,
) {
    // A view model passed in wins; otherwise hiltViewModel supplies the one scoped to the current
    // ViewModelStoreOwner.
    val phoneViewModel = viewModel ?: hiltViewModel<PhoneNumberViewModel>()
    // The key includes every callback, so new lambda instances on a recomposition rebuild the
    // content.
    val content = remember(phoneViewModel, onClose, onTerms, onPrivacy, onUserHasPassword, onCodeSent) {
        ScreenContent(phoneViewModel, onClose, onTerms, onPrivacy as () -> Unit, onUserHasPassword, onCodeSent, 0)
    }
    // The content is drawn with the page on every recomposition.
    content(page)
}
