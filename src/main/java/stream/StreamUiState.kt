package stream

import app1001.common.domain.model.cms.Page

/** The id of the page or channel a stream screen was opened for. */
data class StreamReference(val id: String = "")

/** Where a stream screen's content comes from. */
data class StreamSource(val reference: StreamReference = StreamReference())

/**
 * What a stream screen shows: the page's containers when [showContainers] is set, otherwise the
 * filter bar with up to four filter labels (a blank label is not shown); [showDialog] asks for the
 * screen's dialog.
 */
data class StreamUiState(
    val showContainers: Boolean = false,
    val page: Page = Page(),
    val source: StreamSource = StreamSource(),
    val firstFilter: String = "",
    val secondFilter: String = "",
    val thirdFilter: String = "",
    val fourthFilter: String = "",
    val showDialog: Boolean = false,
)
