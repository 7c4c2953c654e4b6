package app.ui.support

import android.os.LocaleList
import android.view.inputmethod.EditorInfo
import app.intl.LocaleHintList

object ImeLocaleHints {

    fun setHintLocales(info: EditorInfo, hints: LocaleHintList) {
        // The empty list clears the hints to null instead of setting an empty LocaleList.
        if (hints == LocaleHintList.EMPTY) {
            info.hintLocales = null
        } else {
            val locales = hints.map { it.platformLocale }.toTypedArray()
            info.hintLocales = LocaleList(*locales)
        }
    }
}
