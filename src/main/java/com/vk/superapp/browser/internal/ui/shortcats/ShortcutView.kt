package com.vk.superapp.browser.internal.ui.shortcats

/**
 * The screen a home-screen shortcut opens (ShortcutActivity); its presenter works on it.
 */
interface ShortcutView
