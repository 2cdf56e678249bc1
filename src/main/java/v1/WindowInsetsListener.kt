package v1

/** The short name a modal sheet's params use for AndroidX's window-insets listener. */
typealias WindowInsetsListener = androidx.core.view.OnApplyWindowInsetsListener
