/*
 * Turns safe-mode inputs into one of two states.
 */
package app1001.common.domain.model.safeMode

enum class SafeModeValues {
    OFF,
    ON,
    ;

    companion object {

        /**
         * Names are matched case-insensitively, so "on" gives ON, while null or any unknown text
         * falls back to OFF.
         */
        fun valueFor(safeModeString: String?): SafeModeValues =
            entries.firstOrNull {
                it.name.equals(safeModeString, ignoreCase = true)
            } ?: OFF

        fun valueFor(safeModeBoolean: Boolean): SafeModeValues =
            if (safeModeBoolean) ON else OFF
    }
}
