/*
 * Adapts an untyped value into one of three search events and forwards it to the callback: kind 0
 * wraps text-field input, kind 1 an index, and any other kind an asset.
 */
package app.home.tabs

import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.AdEvent
import app1001.common.domain.model.Asset
import search.AssetEvent
import search.ButtonEvent
import search.IndexEvent

internal class AssetCallbackLambda(
    private val callback: AdEvent,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> callback.invoke(ButtonEvent(p1 as TextFieldValue))
            1 -> callback.invoke(IndexEvent((p1 as Number).toInt()))
            else -> callback.invoke(AssetEvent(p1 as Asset))
        }
    }
}
