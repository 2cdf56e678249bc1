package app.di.graph


/**
 * An unsynchronized Lazy; apart from locking it matches DependencyLazy.
 */
class DependencyProvider<Dep>(initializer: () -> Dep) : Lazy<Dep> by lazy(LazyThreadSafetyMode.NONE, initializer)
