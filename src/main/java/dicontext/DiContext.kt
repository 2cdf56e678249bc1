package dicontext

/**
 * A context of the dependency graph in which components are looked up.
 */
interface DiContext
