package component

/**
 * A component that a factory registers in the graph through ContentRouter.load.
 */
interface BaseComponent : dicomponent.DiComponent
