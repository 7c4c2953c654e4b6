package app.section

/** What a section of a screen asks its host to do. */
enum class SectionAction {
    /** Go to the section's destination (the premium offer). */
    Navigate,

    /** The audio choice was confirmed. */
    ConfirmAudio,
}
