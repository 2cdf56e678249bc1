package component

/** The graph component type under the name the com.vk.di code imports. */
typealias DiComponent = dicomponent.DiComponent
