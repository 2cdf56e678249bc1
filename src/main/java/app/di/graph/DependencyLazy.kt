package app.di.graph


/**
 * A synchronized Lazy; it differs from DependencyProvider only by its type.
 */
class DependencyLazy<Dep>(initializer: () -> Dep) : Lazy<Dep> by lazy(initializer)
