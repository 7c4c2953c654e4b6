/*
 * Supplies close icons and close-button labels as lambdas taking a Composer and a changed flag.
 * Eighteen shared companion instances fix variants 0 to 17, and invoke runs a when on that number
 * inside callComposable, emitting one Icon or Text. Most variants draw the ic_close drawable at 24
 * dp tinted with colorOnAccent and differ only in content description. Variants 2 and 3 show
 * string-resource text, 9 draws AppVectorIcon, and 10, 13 and 14 set no size.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.icons.AppVectorIcon
import app.theme.IconTint
import app.theme.LocalAppColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import app.ui.compose.callComposable
import kotlin.jvm.functions.Function2

// Close icons and labels; each shared instance draws the content picked by its variant.
class CloseIconContent(val variant: Int) : Function2<Composer, Int, Unit> {
    /**
     * These properties are built once, when the companion is first used, so callers share them
     * instead of allocating. The variant number is the only state and picks the branch in invoke.
     */
    companion object {
        val closeIconWithTint = CloseIconContent(0)
        val closeIconButton = CloseIconContent(1)
        val textButtonLabelA = CloseIconContent(2)
        val textButtonLabelB = CloseIconContent(3)
        val closeIconButtonAlt = CloseIconContent(4)
        val closeIconLabeled = CloseIconContent(5)
        val closeIconFilled = CloseIconContent(6)
        /**
         * Despite its name, variant 7 draws the close icon, not a text label.
         */
        val closeLabel = CloseIconContent(7)
        /**
         * Variant 8 draws the icon described as "Close", the same output as variants 5, 6, 15 and
         * 17.
         */
        val submitTextButton = CloseIconContent(8)
        /**
         * Variant 9 draws an image vector with a null description, so accessibility services treat
         * it as decorative.
         */
        val dismissTextOnly = CloseIconContent(9)
        val textButtonSecondary = CloseIconContent(10)
        val closeContentDesc = CloseIconContent(11)
        /**
         * Variant 12 passes an empty description string, not null as variant 9 does.
         */
        val emptyLabelIcon = CloseIconContent(12)
        val closeIconNoDescription = CloseIconContent(13)
        val closeDefaultNoText = CloseIconContent(14)
        val closeIconLabeledB = CloseIconContent(15)
        val closeIconPlain = CloseIconContent(16)
        /**
         * Variant 17 has no branch of its own and falls through to else.
         */
        val closeIconDefault = CloseIconContent(17)
    }

    /**
     * Tints read LocalAppColors at call time, so they follow the colors provided where this lambda
     * is composed.
     */
    override fun invoke(composer: Composer, changed: Int) = callComposable(composer) {
        // Variants 0, 1, 4, 7, 11 and 16 all draw the same 24 dp icon described as "close_icon";
        // their named arguments differ only in order.
        when (variant) {
            0 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "close_icon",
                    modifier = Modifier.size(24.dp),
                    tint = LocalAppColors.current.colorOnAccent)
            }

            1 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    tint = LocalAppColors.current.colorOnAccent,
                    modifier = Modifier.size(24.dp),
                    contentDescription = "close_icon")
            }

            // Variants 2 and 3 are text only, with labels resolved from string resources for the
            // current configuration.
            2 -> {
                Text(text = stringResource(R.string.dialog_button_close))
            }

            3 -> {
                Text(text = stringResource(R.string.dialog_button_close_order))
            }

            4 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    tint = LocalAppColors.current.colorOnAccent,
                    modifier = Modifier.size(24.dp),
                    contentDescription = "close_icon")
            }

            5 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier.size(24.dp),
                    tint = LocalAppColors.current.colorOnAccent)
            }

            6 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier.size(24.dp),
                    tint = LocalAppColors.current.colorOnAccent)
            }

            7 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    tint = LocalAppColors.current.colorOnAccent,
                    modifier = Modifier.size(24.dp),
                    contentDescription = "close_icon")
            }

            8 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier.size(24.dp),
                    tint = LocalAppColors.current.colorOnAccent)
            }

            9 -> {
                Icon(imageVector = AppVectorIcon,
                    contentDescription = null,
                    tint = IconTint)
            }

            // This is the only variant that tints with colorOnBackground and uses a localized
            // description, and it sets no size modifier.
            10 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.label_close_high),
                    tint = LocalAppColors.current.colorOnBackground)
            }

            11 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "close_icon",
                    modifier = Modifier.size(24.dp),
                    tint = LocalAppColors.current.colorOnAccent)
            }

            12 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = LocalAppColors.current.colorOnAccent)
            }

            // Variant 13 keeps the colorOnAccent tint but drops the 24 dp size modifier.
            13 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "close",
                    tint = LocalAppColors.current.colorOnAccent)
            }

            // No tint is given, so Icon uses its default tint.
            14 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "close")
            }

            15 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier.size(24.dp),
                    tint = LocalAppColors.current.colorOnAccent)
            }

            16 -> {
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "close_icon",
                    modifier = Modifier.size(24.dp),
                    tint = LocalAppColors.current.colorOnAccent)
            }

            else -> {
                // Reached for 17 and for any number that matches no branch above.
                Icon(painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier.size(24.dp),
                    tint = LocalAppColors.current.colorOnAccent)
            }
        }
    }
}
