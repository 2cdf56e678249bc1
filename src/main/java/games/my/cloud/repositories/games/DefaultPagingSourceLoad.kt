/*
 * Runs a paging load for any DefaultPagingSource with 1-based pages, turning getResponse's list
 * and more-flag into keys and any throwable into an error result.
 */
package games.my.cloud.repositories.games

import androidx.paging.PagingSource

suspend fun <T: Any> DefaultPagingSource<T>.loadDefaultPage(
    params: PagingSource.LoadParams<Int>
): PagingSource.LoadResult<Int, T> {
    return try {
        val page = params.key ?: 1
        // A refresh away from page 1 loads a third of the size, e.g. loadSize 60 gives 20.
        val loadSize = if (params is PagingSource.LoadParams.Refresh && page != 1) params.loadSize / 3
        else params.loadSize
        @Suppress("UNCHECKED_CAST")
        val result = getResponse(page, loadSize) as Pair<List<T>, Boolean>

        // Page 1 is followed by page 4, and no more data ends paging.
        val nextKey = if (!result.second) null
        else if (page == 1) page + 3
        else page + 1

        PagingSource.LoadResult.Page(
            data = result.first,
            prevKey = if (page == 1) null else page - 1,
            nextKey = nextKey
        )
    } catch (e: Throwable) {
        PagingSource.LoadResult.Error(e)
    }
}
