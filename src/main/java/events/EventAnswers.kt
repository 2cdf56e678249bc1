package events

/** An event's failure to the page, under the names the browser's pieces give it (see util.ErrorPayload). */
typealias EventPayload = util.ErrorPayload

typealias ErrorEvent = util.ErrorPayload

/** The page's AddToCommunity result: the community the app was added to. */
class AddToCommunityResult(val type: String, val data: Data) {
    class Data(val groupId: Long, val requestId: String?)
}
