/*
 * Graph node wrapping a DiContext together with its optional lookup key.
 */
package app.di.graph

import dicontext.DiContext

class DiContextNode(
    val nodeKey: DiContextNodeKey?,
    val diContext: DiContext
) : ComponentGraphNode()
