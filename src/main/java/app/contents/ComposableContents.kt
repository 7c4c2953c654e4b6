package app.contents

/** The items a composable list shows. */
class ComposableContents(val items: List<Any?>)
