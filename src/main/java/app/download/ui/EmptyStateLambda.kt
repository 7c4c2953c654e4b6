/*
 * Supplies a swipe-to-dismiss threshold of half the distance for every direction, with one
 * instance shared through INSTANCE.
 */
package app.download.ui

import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
class EmptyStateLambda : (DismissDirection) -> ThresholdConfig {
    override fun invoke(value: DismissDirection): ThresholdConfig {
        return FractionalThreshold(0.5f)
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyStateLambda()
    }
}
