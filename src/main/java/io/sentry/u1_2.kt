package io.sentry

/**
 * The crash reporter's entry points under the names the app calls them by: options set-up callbacks (a_2),
 * the current hub's breadcrumbs (b().o(message)) and tags (f(key, value)).
 */
object u1_2 {
    /** Configures the options when the reporter starts. */
    interface a_2 : Sentry.OptionsConfiguration<SentryOptions> {
        fun a(options: SentryOptions)

        override fun configure(options: SentryOptions) = a(options)
    }

    /** Breadcrumbs of the current hub. */
    object Breadcrumbs {
        fun o(message: String) = Sentry.addBreadcrumb(message)
    }

    @JvmStatic
    fun b(): Breadcrumbs = Breadcrumbs

    @JvmStatic
    fun f(key: String, value: String) = Sentry.setTag(key, value)
}
