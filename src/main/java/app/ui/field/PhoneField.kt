/*
 * Supplies the phone field's display pieces: a transformation that spaces digits into groups, and
 * composable slots for the placeholder and icons. The transformation builds the spaced text
 * together with an offset mapping, which carries the cursor and selection between the raw and the
 * spaced strings.
 */
package app.ui.field

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.R

/**
 * Shows the raw digits in groups of [groupSize] separated by spaces; the value itself keeps only
 * the digits. With [fromEnd] the groups are counted from the last digit.
 */
class MaskVisualTransformation(val groupSize: Int, val fromEnd: Boolean) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        // first is the length of the leading group; with fromEnd a short remainder comes first, so
        // 10 digits in groups of 3 read as 1, 3, 3, 3.
        val first = if (fromEnd && raw.length % groupSize != 0) raw.length % groupSize else groupSize
        // Spaces inserted before each raw index that starts a new group.
        fun spacesBefore(index: Int): Int = if (index < first) 0 else 1 + (index - first) / groupSize
        val out = StringBuilder()
        raw.forEachIndexed { i, c ->
            if (i > 0 && (i == first || (i > first && (i - first) % groupSize == 0))) out.append(' ')
            out.append(c)
        }
        val mapping = object : OffsetMapping {
            // An original offset moves right by the spaces before its previous character: with
            // first 1 and groupSize 3, offset 4 maps to 4 + spacesBefore(3) = 5.
            override fun originalToTransformed(offset: Int): Int =
                if (offset == 0) 0 else offset + spacesBefore(offset - 1)

            override fun transformedToOriginal(offset: Int): Int {
                var original = 0
                // Walks forward to the largest original offset whose transformed position fits, so
                // a cursor just after a space maps back to the digit before it; each call is
                // linear in the text length.
                while (original < raw.length && originalToTransformed(original + 1) <= offset) original++
                return original
            }
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}

/** The phone number field's placeholder and leading icon. */
object PhoneFieldDefaults {
    val placeholder: @Composable () -> Unit = { Text(stringResource(R.string.login_enter_phone_number)) }
    val leadingIcon: @Composable () -> Unit = { Icon(Icons.Filled.Phone, contentDescription = null) }
}

/** Icons shared by the text fields. */
object FieldIcons {
    /**
     * This is the same lambda instance as PhoneFieldDefaults.leadingIcon, so both show the same
     * phone icon.
     */
    val leadingIcon: @Composable () -> Unit = PhoneFieldDefaults.leadingIcon
}

/** A clear button, shown while [value] is not empty; it sets the value to "" through [onValueChange]. */
@Suppress("UNCHECKED_CAST")
@Composable
fun PhoneFieldTrailingIcon(value: String, onValueChange: Any?) {
    if (value.isNotEmpty()) {
        IconButton(onClick = { (onValueChange as (String) -> Any?)("") }) {
            Icon(Icons.Filled.Clear, contentDescription = null)
        }
    }
}
