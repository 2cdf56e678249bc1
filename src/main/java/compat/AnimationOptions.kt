package compat

/** The activity animation options the link opener builds, under their library name. */
typealias AnimationOptions = androidx.core.app.ActivityOptionsCompat
