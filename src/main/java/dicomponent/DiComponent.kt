package dicomponent

/**
 * A component of the dependency graph: an object that hands out dependencies.
 */
interface DiComponent
