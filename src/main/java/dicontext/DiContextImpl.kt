package dicontext

import app.di.graph.ComponentGraphNode
import app.di.graph.DiContextNode
import com.vk.di.LibraryUpdateScreenEvent
import context.RootDiContext

/**
 * A graph context: lookups go through the registries first and then to the root's nodes.
 */
open class DiContextImpl(
    val lookup: LibraryUpdateScreenEvent,
    parent: RootDiContext?,
) : DiContext {

    @Suppress("LeakingThis")
    val parent: RootDiContext = parent ?: this as RootDiContext

    private val graphNode by lazy { DiContextNode(null, this) }

    /** The node that components made in this context are linked to. */
    fun currentGraphNode(): ComponentGraphNode = graphNode
}
