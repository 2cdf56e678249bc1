package superapp

/** The SDK's service registry under the name the auth files use (one class: [app.ui.util.ServiceLocator]). */
typealias SuperappBridges = app.ui.util.ServiceLocator
