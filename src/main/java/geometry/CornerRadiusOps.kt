package geometry

import androidx.compose.ui.geometry.CornerRadius

/** [radius] made smaller by [value] on both axes, never below zero (the inner radius of a border). */
fun shrinkCornerRadius(value: Float, radius: CornerRadius): CornerRadius =
    CornerRadius(maxOf(0f, radius.x - value), maxOf(0f, radius.y - value))
