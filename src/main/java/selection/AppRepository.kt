package selection

/** The selection manager of a text field, as the magnifier modifier receives it. */
typealias AppRepository = SelectionManager
