/*
 * Draws the country picker as one full-screen column: a search field, a list of countries that
 * takes the leftover height, and a confirm/cancel pair at the bottom. The caller owns all state,
 * since the query, the scroll position and the marked country are passed in and change only
 * through the callbacks. Tapping a row marks it without choosing it; only Confirm reports a
 * choice.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.compose3.CountryCodeScreens
import app.country.CountryData
import app.theme.AppColors
import app.ui.buttons.Buttons

/**
 * The full-screen country picker of the phone sign-in: a search field over [query], the countries
 * (all of [dataList] while the query is blank, else those of [userCountries] whose name or dial
 * code matches it; a tap marks one through [onValueSelected]), then Confirm, which hands the marked
 * [countryData] to [onSelectedCode] and closes, and Cancel ([onDismiss]).
 */
@Composable
fun CountrySelectionContent(
    listState: LazyListState,
    userCountries: List<CountryData>,
    dataList: List<CountryData>,
    palette: AppColors,
    query: String,
    onSearchQuery: (String) -> Unit,
    onSelectedCode: (CountryData) -> Unit,
    onDismiss: () -> Unit,
    countryData: CountryData,
    onValueSelected: (CountryData) -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    // A blank or whitespace-only query shows dataList unfiltered. Otherwise userCountries is
    // filtered with the trimmed query, matching the name ignoring case and the code as typed; for
    // example, " fra " becomes "fra" and matches a name such as France.
    val shown = if (query.isBlank()) dataList else userCountries.filter {
        it.name.contains(query.trim(), ignoreCase = true) || it.code.contains(query.trim())
    }
    // Draws the dialog background with the same 8dp rounded corners as the search field.
    Box(Modifier.fillMaxSize().background(palette.dialogBackground, shape)) {
        Column(Modifier.fillMaxSize()) {
            // Each keystroke goes straight to onSearchQuery, and the field shows only what the
            // caller passes back as query; the keyboard capitalizes words.
            TextField(
                value = query,
                onValueChange = onSearchQuery,
                modifier = Modifier.background(palette.alternativeBackground, shape).fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.search)) },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
            )
            // weight(1f) makes the list fill the height left after the field and buttons, so the
            // buttons stay pinned at the bottom; the 100dp bottom padding lets the last rows
            // scroll clear of the end.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).weight(1f),
                state = listState,
                contentPadding = PaddingValues(top = 8.dp, bottom = 100.dp),
            ) {
                // A row counts as marked when it equals countryData, so marking follows data
                // equality, not position.
                items(shown) { country ->
                    val selected = country == countryData
                    Row(
                        Modifier.fillMaxWidth().clickable { onValueSelected(country) }.padding(vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The flag is built from the country code and set before the name with two
                        // spaces; the name takes the row's spare width.
                        Text(
                            CountryCodeScreens.toFlagEmoji(country.countryCode) + "  " + country.name,
                            modifier = Modifier.weight(1f),
                            color = if (selected) palette.accent else palette.text,
                            fontSize = 16.sp,
                        )
                        Text(country.code, color = if (selected) palette.accent else palette.textSecondary, fontSize = 16.sp)
                    }
                }
            }
            Column(
                Modifier.fillMaxWidth().background(palette.dialogBackground, shape).padding(horizontal = 16.dp)
                    .padding(bottom = 56.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Confirm reports countryData, which is still the country first passed in if no
                // row was tapped, and only then closes.
                Buttons.PrimaryButton(
                    stringResource(R.string.country_dialog_confirm),
                    onClick = {
                        onSelectedCode(countryData)
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    tag = "country_dialog_confirm_button",
                )
                // Cancel only closes; onSelectedCode is not called.
                Buttons.SecondaryButton(
                    stringResource(R.string.cancel), onDismiss, Modifier.fillMaxWidth(), "country_dialog_cancel_button",
                )
            }
        }
    }
}
