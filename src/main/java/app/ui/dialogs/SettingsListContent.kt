/*
 * Passes all seven arguments, in the same order, straight to UrlHelper.SettingsList, and adds no
 * layout or state of its own.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composable
import app.util.UrlHelper

@Composable
fun SettingsListContent(
    enabled: Boolean,
    title: String,
    summary: String,
    primaryEntries: Map<String, String>,
    items: List<Any>,
    secondaryEntries: Map<String, String>,
    onClick: () -> Unit
) {
    UrlHelper.SettingsList(
        enabled,
        title,
        summary,
        primaryEntries,
        items,
        secondaryEntries,
        onClick
    )
}
