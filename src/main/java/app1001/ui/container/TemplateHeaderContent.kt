/*
 * Renders a header card in one of two modes, chosen by which constructor is used. With a
 * CategoryViewModel it delegates to CategoryViewAll. Otherwise it draws a rounded surface with a
 * title and one or two clickable text actions. The private primary constructor holds the fields
 * for both modes, and each public constructor fills the other mode's fields with empty lambdas,
 * null or 0.
 */
package app1001.ui.container

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.category.ui.CategoryViewModel
import app.localization.ResourceStrings
import app.theme.appColors

/**
 * A non-null viewModel is the only switch between the two modes in invoke.
 */
class TemplateHeaderContent private constructor(
    private val viewModel: CategoryViewModel?,
    @StringRes private val titleRes: Int,
    private val isStart: Boolean,
    @StringRes private val topTextRes: Int?,
    @StringRes private val textRes: Int,
    private val onRetry: () -> Unit,
    private val onClickAction: (Any?) -> Unit,
    private val onTextClick: () -> Unit,
    private val onTopTextClick: () -> Unit
) {

    /**
     * Text mode has no view model, so the empty onRetry and onClickAction lambdas are never
     * reached.
     */
    constructor(
        @StringRes titleRes: Int,
        isStart: Boolean,
        @StringRes topTextRes: Int?,
        @StringRes textRes: Int,
        onTextClick: () -> Unit,
        onTopTextClick: () -> Unit
    ) : this(null, titleRes, isStart, topTextRes, textRes, {}, {}, onTextClick, onTopTextClick)

    /**
     * View-all mode sets textRes to 0, topTextRes to null and empty text callbacks; invoke never
     * reads them because it takes the CategoryViewAll branch.
     */
    constructor(
        isStart: Boolean,
        viewModel: CategoryViewModel,
        onRetry: () -> Unit,
        onClickAction: (Any?) -> Unit,
        @StringRes titleRes: Int
    ) : this(viewModel, titleRes, isStart, null, 0, onRetry, onClickAction, {}, {})

    @Composable
    operator fun invoke() {
        if (viewModel != null) {
            // isStart, onRetry, onClickAction and the title resource go straight to
            // CategoryViewAll.
            CategoryViewAll(isStart, viewModel, onRetry, onClickAction, titleRes = titleRes)
        } else {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(appColors().colorSurface, RoundedCornerShape(28.dp))
            ) {
                // When isStart is true the title is centered; when false it is aligned to the
                // start.
                Text(
                    ResourceStrings.getOverridableString(titleRes),
                    Modifier.padding(24.dp).fillMaxWidth(),
                    color = appColors().colorOnBackground,
                    fontSize = 20.sp,
                    textAlign = if (isStart) TextAlign.Center else TextAlign.Start
                )
                // Actions are pushed to the end of the row. The top action, when present, sits to
                // the left of the main action, 36 dp away from it.
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    // A null topTextRes leaves only the main action in the row.
                    if (topTextRes != null) {
                        // ClickableText reports a character offset, which is ignored here. The
                        // handler is remembered with onTopTextClick as its key, so it is rebuilt
                        // only when that callback changes.
                        ClickableText(
                            AnnotatedString(ResourceStrings.getOverridableString(topTextRes)),
                            Modifier.padding(end = 36.dp),
                            style = TextStyle(color = appColors().colorPrimary),
                            onClick = remember(onTopTextClick) { { _: Int -> onTopTextClick() } }
                        )
                    }
                    // The bottom padding of the main action also provides the card's 24 dp bottom
                    // inset. Its handler is remembered with onTextClick as the key.
                    ClickableText(
                        AnnotatedString(ResourceStrings.getOverridableString(textRes)),
                        Modifier.padding(end = 24.dp, bottom = 24.dp),
                        style = TextStyle(color = appColors().colorPrimary),
                        onClick = remember(onTextClick) { { _: Int -> onTextClick() } }
                    )
                }
            }
        }

    }
}
