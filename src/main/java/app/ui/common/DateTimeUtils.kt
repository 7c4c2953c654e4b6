/*
 * Lets callers that hold an explicit Composer draw a tinted, tappable icon by running ordinary
 * composable calls inside callComposable.
 */
package app.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ui.compose.callComposable

/** Composables in compiled form that the restart lambdas reach as DateTimeUtils members. */
object DateTimeUtils {

    /**
     * The drawable [iconRes] tinted with the color resource [tint], [size] (a dimension resource)
     * square; a tap calls [onClick].
     */
    fun IconItem(iconRes: Int, tint: Int, size: Int, onClick: () -> Unit, composer: Composer?, changed: Int) {
        // requireNotNull throws IllegalArgumentException on a null composer, because
        // callComposable needs a real Composer to run the Icon in.
        callComposable(requireNotNull(composer)) {
            // The clickable modifier follows size, so exactly that square takes taps.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(size)).clickable(onClick = onClick),
                tint = colorResource(tint),
            )
        }
    }
}
