package paging

/** One page of a list, with the count of all rows the server has. */
class PagedList<T>(items: List<T>, val total: Int) : List<T> by items
