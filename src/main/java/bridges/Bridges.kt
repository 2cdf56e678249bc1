package bridges

/** The SDK's service registry under the name some of its files use (one class: [app.ui.util.ServiceLocator]). */
typealias Bridges = app.ui.util.ServiceLocator
