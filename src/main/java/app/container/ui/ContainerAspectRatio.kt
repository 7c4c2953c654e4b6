/*
 * Picks an aspect ratio for a container's items from its template and the current screen width in
 * dp. Carousel and Grid templates defer to the per-item-type table in aspectRatioFor, while Hero
 * has its own table. Every table splits widths into the bands 0..599, 600..904, 905..1239,
 * 1240..1439 and above. Both methods read LocalConfiguration, so they must be called during
 * composition and are recomputed when the configuration changes.
 */
package app.container.ui

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import app1001.common.domain.model.cms.Container

/**
 * In the tables below this value is picked only in the 1240..1439 band; the other bands use the XL
 * value.
 */
private const val MAX_WIDTH_M3_SQUARE = 1.4509804E0f

private const val MAX_WIDTH_M3_SQUARE_XL = 1.7843137E0f

/**
 * ContinueWatching uses this in every band except 1240..1439.
 */
private const val CONTINUE_WATCHING_WIDTH = 1.7886178E0f

/**
 * Wraps one template; template returns that same value unchanged.
 */
class ContainerAspectRatio(private val containerType: Container.Template) {

    val template: Container.Template
        get() = containerType

    @SuppressLint("ConfigurationScreenWidthHeight")
    @Composable
    fun aspectRatio(): Float {
        // This when has no else, so the compiler requires a branch for every Template subtype.
        // Hero gives 4.096 only for 905..1439 dp, and 1.4648438 everywhere else, including above
        // 1439.
        return when (val template = containerType) {
            is Container.Template.Carousel -> aspectRatioFor(template.itemType)
            is Container.Template.Grid -> aspectRatioFor(template.itemType)
            is Container.Template.Hero -> when (LocalConfiguration.current.screenWidthDp) {
                in 0..599 -> 1.4648438E0f
                in 600..904 -> 1.4648438E0f
                in 905..1239 -> 4.096E0f
                in 1240..1439 -> 4.096E0f
                else -> 1.4648438E0f
            }
        }
    }

    @SuppressLint("ConfigurationScreenWidthHeight")
    @Composable
    fun aspectRatioFor(type: Container.ItemType): Float {
        return when (type) {
            Container.ItemType.Wide, Container.ItemType.ShowRecommendations -> {
                // For example, a width of 1300 dp falls in 1240..1439 and returns
                // MAX_WIDTH_M3_SQUARE, while 800 or 1600 dp return the XL value.
                when (LocalConfiguration.current.screenWidthDp) {
                    in 0..599 -> MAX_WIDTH_M3_SQUARE_XL
                    in 600..904 -> MAX_WIDTH_M3_SQUARE_XL
                    in 905..1239 -> MAX_WIDTH_M3_SQUARE_XL
                    in 1240..1439 -> MAX_WIDTH_M3_SQUARE
                    else -> MAX_WIDTH_M3_SQUARE_XL
                }
            }
            // Category gets the same table as Wide.
            Container.ItemType.Category -> {
                when (LocalConfiguration.current.screenWidthDp) {
                    in 0..599 -> MAX_WIDTH_M3_SQUARE_XL
                    in 600..904 -> MAX_WIDTH_M3_SQUARE_XL
                    in 905..1239 -> MAX_WIDTH_M3_SQUARE_XL
                    in 1240..1439 -> MAX_WIDTH_M3_SQUARE
                    else -> MAX_WIDTH_M3_SQUARE_XL
                }
            }
            Container.ItemType.Portrait, Container.ItemType.MovieRecommendations -> {
                // The result is 0.6666667 in every band except 1240..1439, where it drops to
                // 0.5489865.
                when (LocalConfiguration.current.screenWidthDp) {
                    in 0..599 -> 0.6666667E0f
                    in 600..904 -> 0.6666667E0f
                    in 905..1239 -> 0.6666667E0f
                    in 1240..1439 -> 0.5489865E0f
                    else -> 0.6666667E0f
                }
            }
            // Above 1439 dp this uses the continue-watching ratio, as on narrower screens.
            Container.ItemType.ContinueWatching -> {
                when (LocalConfiguration.current.screenWidthDp) {
                    in 0..599 -> CONTINUE_WATCHING_WIDTH
                    in 600..904 -> CONTINUE_WATCHING_WIDTH
                    in 905..1239 -> CONTINUE_WATCHING_WIDTH
                    in 1240..1439 -> MAX_WIDTH_M3_SQUARE
                    else -> CONTINUE_WATCHING_WIDTH
                }
            }

        }
    }
}
