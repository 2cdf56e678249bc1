package app.di.graph

import ads.ParamStore

/**
 * Has the same body as DependencyLazy, so only the type tells the two apart.
 */
class DependencyProvider<Dep>(initializer: () -> Dep) : ParamStore<Dep>(initializer)
