package bridge

/**
 * Bodies of the mini-app web view's requests, handed over from the JS bridge to the request
 * interceptor (which cannot read bodies itself): register, store, then await by request id.
 */
interface BodyStore {
    fun registerRequest(requestId: String)
    fun storeBody(requestId: String, body: String, contentType: String)
    fun awaitBody(requestId: String?): Pair<String, String>?
    fun discard(requestId: String?)
    fun setDeviceInfo(info: String)
    fun getDeviceInfo(): String
}
