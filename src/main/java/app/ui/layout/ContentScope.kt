package app.ui.layout

/** The receiver of a screen's content slot: the slot's composable content is drawn within it. */
interface ContentScope
