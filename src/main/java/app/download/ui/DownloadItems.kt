/*
 * Registers a swipeable download row that asks for confirmation before deleting, a one-time title
 * side effect, a bundle helper and a navigation destination for a page. It also strips an
 * accessor-style prefix from a Name. DownloadItemRow owns the showDelete flag: the swipe callback
 * only raises it, and the dialog is the only place that lowers it or reports the deletion.
 */
package app.download.ui

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavGraphBuilder
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.download.DownloadItem
import androidx.navigation.compose.composable
import androidx.compose.material.AlertDialog
import navigation.PageHelper
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.util.capitalizeDecapitalize.CapitalizeDecapitalizeKt

/**
 * Renders one download as a row that can be swiped right to left. onDelete is handed to the card
 * inside the row. onSwipedToDelete is called only after the user confirms in the dialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DownloadItemRow(
    item: DownloadItem, height: Float, onClickDownload: (DownloadItem) -> Unit,
    onDelete: (() -> Unit)?,
    onSwipedToDelete: (DownloadItem) -> Unit
) {
    // Held across recompositions. It is true while the confirmation dialog is open.
    val showDelete = remember { mutableStateOf(false) }
    // A swipe asks for confirmation instead of dismissing the row.
    val confirmStateChange: (DismissValue) -> Boolean = remember {
        { value ->
            if (value == DismissValue.DismissedToStart) {
                showDelete.value = true
            }
            // Returning false for every value keeps the row from ever settling as dismissed, so it
            // springs back after a swipe even while the dialog is shown.
            false
        }
    }
    // The remembered callback keeps the same lambda across recompositions, so the dismiss state
    // always writes to the same showDelete.
    val dismissState = rememberDismissState(confirmStateChange = confirmStateChange)
    // The row must be dragged past half its width to reach DismissedToStart. Only then is the
    // confirmation dialog requested.
    SwipeToDismiss(
        state = dismissState,
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = { FractionalThreshold(0.5f) },
        background = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(height.dp)
            )
        },
        dismissContent = {
            DownloadSwipeContent(
                dismissState,
                height.dp,
                item,
                onDelete,
                onClickDownload
            )(this)
        }
    )
    // OK clears the flag and then reports the item. Cancel or tapping outside only clears the
    // flag, so the item stays.
    if (showDelete.value) {
        val onDismiss = remember { { showDelete.value = false } }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    showDelete.value = false
                    onSwipedToDelete(item)
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDelete.value = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { DeleteDialogTitle() },
            text = { DeleteDialogText(item) }
        )
    }
}

/**
 * Produces no UI; it only runs titleEffect as a side effect.
 */
@Composable
fun TitleRow(
    name: String,
    y: String?
) {

    // Keyed on Unit, so titleEffect runs once when this enters composition and is not rerun if
    // name or y change. Its result serves as the disposal handle.
    DisposableEffect(Unit) {
        titleEffect(name, y)
    }
}

/**
 * Forwards the pairs unchanged to bundleOf.
 */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

/**
 * Adds one destination whose route is helper.title(page) and whose arguments come from
 * helper.meta(). The destination shows PageScreen for this page.
 */
fun NavGraphBuilder.PageContent(page: Page, helper: PageHelper, localeCode: String, onOpen: () -> Unit) {
    val title = helper.title(page)
    val meta = helper.meta()
    composable(title, arguments = meta) {
        PageScreen(onOpen, page, localeCode, helper)
    }
}

/**
 * Returns null for special names and for identifiers that do not start with prefix followed by a
 * non-lowercase character. Example: prefix get with getter gives null, because the next character
 * is t.
 */
fun Name.removePrefix(prefix: String, default: String?, flags: Int): Name? {
    // Bit 8 of flags suppresses default. Otherwise a non-null default replaces the prefix, so
    // default set with getName gives setName.
    val newPrefix: String? = if ((flags and 8) != 0) null else default
    if (isSpecial) return null
    val s = identifier

    if (s.startsWith(prefix, ignoreCase = false) && s.length != prefix.length) {
        val next = s[prefix.length]
        if (next in 'a'..'z') return null
    } else return null

    if (newPrefix != null) return Name.identifier(newPrefix + s.removePrefix(prefix))

    // Without bit 4 the name is returned as is, prefix included.
    if ((flags and 4) == 0) return this

    var result = s.removePrefix(prefix)

    // If one capital leads the rest, only that capital is lowered: getName gives name.
    if (!result.isEmpty() && result[0] in 'A'..'Z') {
        if (result.length == 1 || !(result[1] in 'A'..'Z')) {
            if (!result.isEmpty()) {
                val first = result[0]
                if (first in 'A'..'Z') result = Character.toLowerCase(first) + result.substring(1)
            }
        } else {
            // prefixEnd is the index of the first non-capital. For URLPath it is 4, so URL becomes
            // url while the P of the next word stays upper, giving urlPath. All capitals, as in
            // URL, lowers everything.
            var prefixEnd = -1
            for (i in 0..result.length - 1) {
                if (!(result[i] in 'A'..'Z')) {
                    prefixEnd = i
                    break
                }
            }
            result = if (prefixEnd != -1) {
                CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(result.substring(0, prefixEnd - 1)) + result.substring(prefixEnd - 1)
            } else {
                CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(result)
            }
        }
    }

    // Returns null when the decapitalized text is not a valid identifier.
    return if (Name.isValidIdentifier(result)) Name.identifier(result) else null

}
