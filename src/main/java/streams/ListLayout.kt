package streams

/** How a container list lays out each container's items: DEFAULT a scrolling row, GRID wrapped rows. */
enum class ListLayout { DEFAULT, GRID }
