package com.vk.lists

/** Makes a paginator for a list view and loads its first page. */
object PaginatorFactory {
    @JvmStatic
    fun create(builder: Paginator.Builder<*>, view: AbstractPaginatedView): Paginator =
        Paginator(builder, view).also { it.start() }
}
