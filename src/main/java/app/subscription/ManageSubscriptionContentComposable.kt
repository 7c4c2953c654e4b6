package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.NavigatorPopAction
import app.localization.getOverridableString
import app.ui4.BackButton
import app.ui4.LabeledButton

/**
 * Picks a button by i: 1 shows a labeled subscribe button, any other value falls back to the back
 * button.
 */
@Composable
fun ManageSubscriptionContentComposable(i: Int, composableContent: NavigatorPopAction) {
    when (i) {
        0 -> BackButton(composableContent)
        // The labeled button's content recursively renders case 0, so a back button is nested
        // inside it.
        1 -> LabeledButton(
            modifier = B.f_2.i(Modifier),
            text = getOverridableString(R.string.subscribe),
            content = { ManageSubscriptionContentComposable(0, composableContent) }
        )
        else -> BackButton(composableContent)
    }
}
