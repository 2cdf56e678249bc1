package com.vk.core.ui.bottomsheet.internal

import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.util.ViewUtils

/**
 * Вспомогательный класс для обработки скролла в списке модального окна.
 *
 *
 * Позволяет скрывать клаву, когда user начинает скроллить список,
 * и сообщает, в какую сторону список ещё можно проскроллить.
 */
class ModalScrollListener(val controller: ModalController) : RecyclerView.OnScrollListener() {

    /**
     * Hides the keyboard only for a draggable controller, and only when dragging starts.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        if (controller.isDraggable) {
            if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                // скрываем клаву когда юзер начинает скроллить
                ViewUtils.hideKeyboard(controller.rvList)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Reads controller.rvList, not the recyclerView argument; -1 checks upward, 1 downward.
        val canScrollUp = controller.rvList.canScrollVertically(-1)
        val canScrollDown = controller.rvList.canScrollVertically(1)

        // Reported on every call, even if unchanged; nothing happens when onListStateChanged is
        // null.
        controller.onListStateChanged?.invoke(
            when {
                // The two-way case must come first, or a single-direction branch would match it.
                canScrollUp && canScrollDown -> RecyclerViewState.CAN_SCROLL_BOTH
                canScrollDown -> RecyclerViewState.CAN_SCROLL_BOTTOM
                canScrollUp -> RecyclerViewState.CAN_SCROLL_TOP
                else -> RecyclerViewState.CANT_SCROLL
            }
        )
    }
}
