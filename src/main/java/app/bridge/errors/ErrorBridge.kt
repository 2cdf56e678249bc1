package app.bridge.errors

/** The superapp kit's error bridge component (the kit holds it as its feature flags). */
class ErrorBridge
