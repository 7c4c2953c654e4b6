package ag

/**
 * The actions the voucher screen sends to PaywallViewModel.onEvent.
 */
sealed interface ComposeReflectionCache
