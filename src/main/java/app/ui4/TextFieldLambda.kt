/*
 * Captures every argument of a PlaylistMapper.TextField call, such as the label, placeholder, line
 * limits and colours, so the call can be repeated unchanged. Each invoke replays it on the
 * composer passed in.
 */
package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import app.playlist.PlaylistMapper

class TextFieldLambda(
    private val label: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val singleLine: Boolean,
    private val maxLines: Int?,
    private val textStyle: androidx.compose.material3.ButtonColors,
    private val textColor: Long,
    private val keyboardOptions: androidx.compose.foundation.BorderStroke,
    private val backgroundColor: Long,
    private val shape: () -> Unit,
    private val placeholder: String,
    // Change and default masks handed on to the restarted call
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // maxLines is nullable and is passed on as it is, so any handling of null is up to
        // TextField.
        PlaylistMapper.TextField(
            label,
            modifier,
            enabled,
            readOnly,
            singleLine,
            maxLines,
            textStyle,
            textColor,
            keyboardOptions,
            backgroundColor,
            shape,
            placeholder,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            defaults,
        )
    }
}
