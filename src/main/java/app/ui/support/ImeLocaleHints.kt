package app.ui.support

import android.os.LocaleList
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.text.intl.LocaleList as LocaleHintList

object ImeLocaleHints {

    fun setHintLocales(info: EditorInfo, hints: LocaleHintList) {
        // The empty list clears the hints to null instead of setting an empty LocaleList.
        if (hints == LocaleHintList.Empty) {
            info.hintLocales = null
        } else {
            val locales = hints.map { java.util.Locale.forLanguageTag(it.toLanguageTag()) }.toTypedArray()
            info.hintLocales = LocaleList(*locales)
        }
    }
}
