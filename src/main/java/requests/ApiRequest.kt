package requests

/** The generated API method request under the name the sign-in commands use. */
typealias ApiRequest<T> = app.api.request.ApiRequest<T>
