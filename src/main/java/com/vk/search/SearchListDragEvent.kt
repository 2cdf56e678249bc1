package com.vk.search

/** Sent on the shared event bus when the user starts dragging the results list. */
class SearchListDragEvent
