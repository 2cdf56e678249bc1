package superapp.bridge

/**
 * An object given to a web view as a JavaScript interface: [send] delivers one event, a JSON
 * object {"type": ..., "data": ...}, to the page.
 */
interface JsInterfaceBase {
    fun send(json: String)
}
