package sharing

/** What a wall post share carries back to the mini app's share controller (it reads nothing of it). */
class SharePayload
