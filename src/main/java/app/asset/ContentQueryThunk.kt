/*
 * Defers either a cached query lookup or a callback call until invoked. The constructor that ran
 * fixes kind, and target holds the repository or the callback.
 */
package app.asset

import kotlinx.coroutines.flow.map

class ContentQueryThunk : () -> Any {
    // 0: cached query flow from the repository, 1: forwards the arguments to the callback
    private val kind: Int
    private val target: Any
    private val query: String
    private val page: Int
    private val pageSize: Int

    constructor(
        repository: ContentRepository,
        query: String,
        page: Int,
        pageSize: Int
    ) {
        this.kind = 0
        this.target = repository
        this.query = query
        this.page = page
        this.pageSize = pageSize
    }

    /**
     * Parameters arrive here in page, query order, but the callback receives them as page, query,
     * pageSize.
     */
    constructor(
        function: Function3<Int, String, Int, Unit>,
        page: Int,
        query: String,
        pageSize: Int
    ) {
        this.kind = 1
        this.target = function
        this.query = query
        this.page = page
        this.pageSize = pageSize
    }

    override fun invoke(): Any = when (kind) {
        // Gives a flow of each cached page's hasMorePage flag, null wherever the emitted page
        // value is null; page is passed as the offset.
        0 -> (target as ContentRepository).localDataSource
            .getContentFromQuery(
                query = query,
                offset = page,
                pageSize = pageSize
            ).map { it?.hasMorePage }

        else -> (target as Function3<Int, String, Int, Unit>)(page, query, pageSize)
    }
}
