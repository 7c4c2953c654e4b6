package app.home.tabs

import app1001.common.domain.model.Asset
import app1001.common.domain.model.cms.Container

/** No-op callbacks that only accept values of the expected type. */
internal class ValidatorLambda private constructor(private val variant: Int) : (Any?) -> Unit {

    /**
     * Does nothing but check the type; a wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> p1 as Asset
            else -> p1 as Container
        }
    }

    companion object {
        val forAsset = ValidatorLambda(0)
        val forContainer = ValidatorLambda(1)
    }
}
