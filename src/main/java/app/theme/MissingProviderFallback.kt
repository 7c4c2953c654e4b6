/*
 * Serves as a default factory that throws IllegalStateException when invoked. Kind 0 gives the
 * palette message, and every other kind gives the locale message.
 */
package app.theme

class MissingProviderFallback(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> throw IllegalStateException("No ElevateColorPalette provided")
        else -> throw IllegalStateException("ElevateLocal LocaleCode not present")
    }

    companion object {
        val NoPaletteProvider = MissingProviderFallback(0)
        val NoLocaleProvider = MissingProviderFallback(1)
    }
}
