/*
 * Draws a drawable resource as a plain image; the caller's modifier decides its size and
 * placement.
 */
package app.ui.logo

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** A content partner's logo, drawn from the drawable [logoRes]; decorative, so it has no description. */
@Composable
fun ContentLogo(logoRes: Int, modifier: Modifier = Modifier) {
    Image(painter = painterResource(logoRes), contentDescription = null, modifier = modifier)
}
