package compat

/** Bundle helpers (putBinder) under their library name. */
typealias BundleHelper = androidx.core.app.BundleCompat
