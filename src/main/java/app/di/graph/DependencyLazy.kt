package app.di.graph

import ads.ParamStore

/**
 * Adds nothing to ParamStore and differs from DependencyProvider only by its type.
 */
class DependencyLazy<Dep>(initializer: () -> Dep) : ParamStore<Dep>(initializer)
