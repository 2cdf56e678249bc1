package app.ui.util

/**
 * Holder the mini-app SDK builds at its start and keeps in SuperappInitializer.Dependencies
 * (scopeFactory); nothing reads it, so it holds nothing.
 */
open class ScopeFactory
