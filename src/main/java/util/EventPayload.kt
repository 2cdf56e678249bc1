package util

/** An event's result to the page: its type and {"result", "request_id"}. */
class EventPayload(val type: String, val data: Result) {
    class Result(val result: Boolean, val requestId: String?)
}
