package request

/** The generated API method request (method, parameters, response parser) under the name the API contracts use. */
typealias ApiRequest<T> = app.api.request.ApiRequest<T>
