/*
 * Runs the magic-link sign-in from this composable. It sends one Login event with the link's code
 * to the view model, and then reads only the state's isError flag. While the flag is false it
 * shows a centred spinner. While it is true it shows a message and a retry button, and the retry
 * sends the same Login event again. The spinner comes back only once the state's isError turns
 * false. Input comes in as state, and every request goes out through onEvent.
 */
package magicloginui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import magiclogin.MagicLoginState
import mobile.feature.login.ui.magic_login.MagicLoginEvent

/** The magic-link sign-in screen. */
object MagicLoginScreen {
    /**
     * Signs in with [code] as soon as it is shown and shows the progress; a failure shows a
     * message and a retry button. [onLoggedIn] is called by the screen's effect, not here.
     */
    @Composable
    fun show(
        state: MagicLoginState,
        onEvent: (MagicLoginEvent) -> Unit,
        code: String,
        @Suppress("UNUSED_PARAMETER") onLoggedIn: () -> Unit,
    ) {
        // Keyed on code: the event goes out when the screen first enters composition and again
        // only if code changes. Recompositions caused by new state therefore never resend it.
        LaunchedEffect(code) { onEvent(MagicLoginEvent.Login(code)) }
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (state.isError) {
                Text(
                    text = stringResource(R.string.something_went_wrong_please_try_again),
                    textAlign = TextAlign.Center,
                )
                // Each tap sends one more Login event carrying the same code. The screen keeps no
                // count of attempts.
                Button(onClick = { onEvent(MagicLoginEvent.Login(code)) }) {
                    Text(text = stringResource(R.string.retry))
                }
            } else {
                CircularProgressIndicator()
            }
        }
    }
}
