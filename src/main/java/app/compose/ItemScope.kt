package app.compose

/** The receiver of a lazy grid item's content. */
typealias ItemScope = androidx.compose.foundation.lazy.grid.LazyGridItemScope
