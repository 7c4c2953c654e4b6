package app.ui.support

import android.view.inputmethod.EditorInfo
import androidx.compose.ui.text.intl.LocaleList

object ImeLocaleHints {

    fun setHintLocales(info: EditorInfo, hints: LocaleList) {
        // The empty list clears the hints to null instead of setting an empty android.os.LocaleList.
        if (hints == LocaleList.Empty) {
            info.hintLocales = null
        } else {
            val locales = hints.map { java.util.Locale.forLanguageTag(it.toLanguageTag()) }.toTypedArray()
            info.hintLocales = android.os.LocaleList(*locales)
        }
    }
}
