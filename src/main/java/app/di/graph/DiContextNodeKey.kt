/*
 * Key for DiContext nodes, equal whenever the wrapped contexts are equal.
 */
package app.di.graph

import dicontext.DiContext

data class DiContextNodeKey(
    val diContext: DiContext
)
