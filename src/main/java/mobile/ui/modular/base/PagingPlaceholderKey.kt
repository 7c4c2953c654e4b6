package mobile.ui.modular.base

/**
 * Lazy-list key of a paging placeholder item: the index of the slot not loaded yet.
 */
public data class PagingPlaceholderKey(val index: Int)
