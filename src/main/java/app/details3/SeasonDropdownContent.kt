/*
 * Draws the contents of an ExposedDropdownMenuBox: a read-only field labelled with the selected
 * season's number, and a menu listing every season. Open or closed state lives in the caller's
 * expanded MutableState. The trailing icon and the menu read it, and both dismissing and picking
 * set it to false. Picking a season calls onSeasonSelected first and then closes the menu. The
 * current season is found by id so it can be highlighted.
 */
package app.details3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app1001.common.domain.model.Season
import androidx.compose.foundation.border
import androidx.compose.material.MaterialTheme
import app.theme.AppPalette
import app.theme.AppTheme
import app.theme.appColors

/**
 * Season dropdown box content: the read-only field showing the selected season
 * and the menu listing all seasons.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.SeasonDropdownContent(
    season: Season,
    expanded: MutableState<Boolean>,
    seasons: List<Season>,
    onSeasonSelected: (Season) -> Unit,
) {
    // The border is drawn before the padding, which leaves a 4dp gap between the outline and the
    // field.
    val fieldModifier = Modifier
        .fillMaxWidth()
        .border(1.dp, AppPalette.border, RoundedCornerShape(16.dp))
        .padding(4.dp)
    // "Season %1$s" with the selected season's number.
    val text = stringResource(R.string.season_dropdown_label, season.seasonNumber)
    // The transparent background and indicator lines leave the rounded border as the only outline.
    val colors = ExposedDropdownMenuDefaults.textFieldColors(
        textColor = appColors().colorOnAccent,
        trailingIconColor = appColors().colorOnAccent,
        backgroundColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
    )
    // readOnly and an empty onValueChange keep the label fixed. It changes only when season
    // changes and the label is recomposed.
    TextField(
        value = text,
        onValueChange = {},
        modifier = fieldModifier,
        readOnly = true,
        textStyle = MaterialTheme.typography.body1,
        trailingIcon = {
            ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
        },
        colors = colors,
    )

    val menuModifier = Modifier
        .fillMaxWidth()
        .background(appColors().primary, RoundedCornerShape(16.dp))
    // Taps outside the menu or a back press close it through onDismissRequest.
    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = menuModifier,
    ) {
        // Items follow the order of the list, and an empty list gives an empty menu.
        for (s in seasons) {
            // The selected season is highlighted
            val highlight = if (s.id == season.id) Modifier.background(AppTheme.colors.primary) else Modifier
            // The callback runs before the menu closes, so the caller gets the pick even though
            // closing happens on the same click.
            DropdownMenuItem(
                onClick = {
                    onSeasonSelected(s)
                    expanded.value = false
                },
                modifier = Modifier.fillMaxWidth().then(highlight),
            ) {
                Text(text = s.title)
            }
        }
    }

    LaunchedEffect(expanded.value) {
    }
}
