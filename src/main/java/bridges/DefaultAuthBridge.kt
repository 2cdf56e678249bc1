package bridges

/** The SDK's default session bridge under the name the auth files use (one class: [app.bridge2.SessionState]). */
typealias DefaultAuthBridge = app.bridge2.SessionState
