package context

/** The graph context types under the names the com.vk.di code imports. */
typealias DiContext = dicontext.DiContext

typealias DiContextImpl = dicontext.DiContextImpl
