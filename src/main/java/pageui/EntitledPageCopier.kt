/*
 * Suspend callback that swaps the page held in a mutable Compose state for a copy of its entitled
 * variant, but only while the user is logged in.
 */
package pageui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.Page
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the entitled variant of [page] once the user is logged in.
 */
class EntitledPageCopier(
    private val page: Page,
    private val authStateFlow: State<AuthState>,
    private val targetStateFlow: MutableState<Page>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both values are read once per run, so a later login changes nothing unless this runs
        // again.
        if (authStateFlow.value.isLoggedIn && page.entitledPage != null) {
            // Reads entitledPage a second time; the !! relies on it still being non-null after the
            // check above.
            val entitledPage = page.entitledPage!!
            // Copies exactly these six fields into a new Page, which replaces the state's value.
            targetStateFlow.value = Page(
                id = entitledPage.id,
                title = entitledPage.title,
                template = entitledPage.template,
                containerList = entitledPage.containerList,
                colorsMap = entitledPage.colorsMap,
                contentText = entitledPage.contentText
            )
        }
    }
}
