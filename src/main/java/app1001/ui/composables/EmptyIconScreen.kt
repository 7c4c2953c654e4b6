/*
 * Draws the common play icon tinted white, as a singleton composable lambda that fits any
 * @Composable () -> Unit slot.
 */
package app1001.ui.composables

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app1001.common.R

/**
 * As an object, one shared instance is passed wherever this icon is used.
 */
object EmptyIconScreen : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.play),
            contentDescription = "",
            tint = Color.White,
        )
    }

}
