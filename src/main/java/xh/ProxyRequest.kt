package xh

import android.net.Uri

/** A request of a mini app's page that the client makes in the web view's place (see ProxyRequestHandler). */
class ProxyRequest(val url: Uri, val method: String, val headers: Map<String, String>)
