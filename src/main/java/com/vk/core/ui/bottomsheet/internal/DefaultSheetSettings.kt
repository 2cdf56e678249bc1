package com.vk.core.ui.bottomsheet.internal

/** Settings a sheet is built with: the behaviour its drag and settle follow. */
open class DefaultSheetSettings(val behavior: DefaultBehavior = DefaultBehavior())
