package games.my.cloud.repositories.games

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class DefaultPagingSource<T : Any> : PagingSource<Int, T>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = withContext(Dispatchers.IO) {
        // Pages are 1-based; the first load carries no key, so it starts at page 1.
        val page = params.key ?: 1
        try {
            // getResponse yields the page items and whether a next page exists
            @Suppress("UNCHECKED_CAST")
            val (items, hasNext) = getResponse(page, params.loadSize) as Pair<List<T>, Boolean>
            LoadResult.Page(
                data = items,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (hasNext) page + 1 else null
            )
        } catch (e: Exception) {
            // Failures are returned as an Error result instead of being thrown to the pager.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        val anchorPosition = state.anchorPosition
        return anchorPosition?.let {
            // Example: the anchor's page has prevKey 2, so refresh reloads page 3. When prevKey is
            // null, nextKey minus one is used.
            state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }

    /**
     * The result must be a Pair of the page items and a has-next flag.
     */
    abstract suspend fun getResponse(page: Int, size: Int): Serializable

}
