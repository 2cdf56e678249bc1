package app.referrer

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

/** A Firebase component factory: builds a component from the container it is registered in. */
typealias ReferrerFactory = ComponentFactory<Any?>

/** The Firebase component container a [ReferrerFactory] reads its dependencies from. */
typealias ReferrerContext = ComponentContainer
