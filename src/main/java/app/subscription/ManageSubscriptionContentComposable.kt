/*
 * Picks a button for the manage-subscription screen by index: index 1 gives a full-width button
 * titled with the subscribe string and led by a back button; any other index gives a back button.
 */
package app.subscription

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.NavigatorPopAction
import app.R
import app.localization.ResourceStrings.getOverridableString
import app.ui4.BackButton
import app.ui4.LabeledButton

@Composable
fun ManageSubscriptionContentComposable(i: Int, composableContent: NavigatorPopAction) {
    when (i) {
        0 -> BackButton(composableContent)
        // The leading content calls this composable again with index 0, so it draws a back button
        // that uses the same pop action.
        1 -> LabeledButton(
            modifier = Modifier.fillMaxWidth(),
            title = getOverridableString(R.string.subscribe),
            leadingContent = { ManageSubscriptionContentComposable(0, composableContent) }
        )
        else -> BackButton(composableContent)
    }
}
