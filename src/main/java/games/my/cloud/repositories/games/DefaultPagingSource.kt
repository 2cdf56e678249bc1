/*
 * Base for the games paging sources: load runs loadDefaultPage on the IO dispatcher, and
 * subclasses supply getResponse for a page number and size.
 */
package games.my.cloud.repositories.games

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class DefaultPagingSource<T : Any> : PagingSource<Int, T>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = withContext(Dispatchers.IO) {
        loadDefaultPage(params)
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        val anchorPosition = state.anchorPosition
        return anchorPosition?.let {
            // A prevKey of 2 gives refresh key 3; with no prevKey, a nextKey of 4 also gives 3.
            state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }

    abstract suspend fun getResponse(page: Int, size: Int): Serializable

}
