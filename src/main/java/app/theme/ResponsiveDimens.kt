/*
 * Provides fixed Dp sizes and composables that choose a size from the current screen width in dp,
 * read from LocalConfiguration. The width bands are 0–599, 600–904, 905–1239 and 1240–1439, and
 * any width outside them falls through to the last branch. aspectRatio maps a container item type
 * to a width-to-height ratio.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.cms.Container

val headerHeight: Dp = 40f.dp

val heroHeight: Dp = 117f.dp

val gutter: Dp = 32f.dp

val smallSpacing: Dp = 16f.dp

val cardShape: RoundedCornerShape = RoundedCornerShape(13f.dp)

val noSpacing: Dp = 0f.dp

val spacing: Dp = 8f.dp

val innerSpacing: Dp = spacing

val cardCorner: Dp = 10f.dp

val sectionSpacing: Dp = gutter
val tinySpacing: Dp = 4f.dp

val minHeight: Dp = 80f.dp
val maxHeight: Dp = 60f.dp

@Composable
fun landscapeCardWidth(): Dp {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Only widths of 1240–1439 get 200. Every other width, including 1440 and above, gets 168, so
    // 1300 gives 200 and 1500 gives 168.
    return (if (screenWidthDp in 0..599) {
        168f
    } else if (screenWidthDp in 600..904) {
        168f
    } else if (screenWidthDp in 905..1239) {
        168f
    } else if (1240 <= screenWidthDp && screenWidthDp < 1440) {
        200f
    } else {
        168f
    }).dp
}

@Composable
fun portraitCardWidth(): Dp {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Only widths of 1240–1439 get 204. Every other width gets 102.
    return (if (screenWidthDp in 0..599) {
        102f
    } else if (screenWidthDp in 600..904) {
        102f
    } else if (screenWidthDp in 905..1239) {
        102f
    } else if (1240 <= screenWidthDp && screenWidthDp < 1440) {
        204f
    } else {
        102f
    }).dp
}

@Composable
fun sideMargin(): Dp {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // The margin is 16% of the width for widths of 905–1439 and 0 otherwise. Integer division
    // truncates, so a width of 1001 gives 16016 / 100 = 160.
    return (if (screenWidthDp in 0..599) {
        0 * screenWidthDp / 100
    } else if (screenWidthDp in 600..904) {
        0 * screenWidthDp / 100
    } else if (screenWidthDp in 905..1239) {
        (16 * LocalConfiguration.current.screenWidthDp / 100)
    } else if (1240 <= screenWidthDp) {
        if (screenWidthDp < 1440) (16 * LocalConfiguration.current.screenWidthDp / 100) else 0 * screenWidthDp / 100
    } else {
        0 * screenWidthDp / 100
    }).dp
}

@Composable
fun cardSpacing(): Dp {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // The spacing is 10 for widths of 600–1439 and 9 otherwise, which covers widths below 600,
    // widths of 1440 and above, and negative widths.
    return if (screenWidthDp in 0..599 || screenWidthDp !in 600..904 && screenWidthDp !in 905..1239 && !(1240 <= screenWidthDp && screenWidthDp < 1440)) {
        9f.dp
    } else {
        10f.dp
    }
}

@Composable
fun rowSpacing(): Dp {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // The spacing is 8 only for widths of 905–1239. Every other width gets 16.
    return if (screenWidthDp in 0..599 || screenWidthDp in 600..904 || screenWidthDp !in 905..1239) {
        16f.dp
    } else {
        8f.dp
    }
}

@Composable
fun columnCount(): Int {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // The column count is 3, 5, 7 and 8 across the four bands. Widths of 1440 and above, or
    // negative widths, fall back to 3.
    return if (screenWidthDp in 0..599) {
        3
    } else if (600 <= screenWidthDp && screenWidthDp < 905) {
        5
    } else {
        if (905 <= screenWidthDp && screenWidthDp < 1240) {
            7
        } else if (1240 <= screenWidthDp && screenWidthDp < 1440) 8 else 3
    }
}

@Composable
fun gridPadding(): Dp {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // The padding is 16 below 600 and 10 for widths of 600–1439. Widths of 1440 and above, or
    // negative widths, get 9.
    return (if (screenWidthDp in 0..599) {
        16f
    } else {
        if (screenWidthDp in 600..904 || screenWidthDp in 905..1239) {
            10f
        } else {
            if (1240 <= screenWidthDp && screenWidthDp < 1440) 10f else 9f
        }
    }).dp
}

/**
 * Portrait and MovieRecommendations items use roughly 2/3, and every other item type uses 0.9.
 */
fun aspectRatio(itemType: Container.ItemType): Float {
    return when (itemType) {
        Container.ItemType.Portrait,
        Container.ItemType.MovieRecommendations -> 0.6666667f
        else -> 0.9f
    }
}

fun checkItemType(itemType: Container.ItemType) {
    when (itemType) {
        Container.ItemType.Portrait,
        Container.ItemType.MovieRecommendations -> {
        }
        else -> {
        }
    }
}
