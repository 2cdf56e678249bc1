package games.my.cloud.repositories.games

import games.my.mrgs.tracker.MRGSTrackerEvent

// The queue event's fields as properties (the event class has setters only).
var MRGSTrackerEvent.customString1: String?
    get() = eventParams["customString1"] as String?
    set(value) { setCustomString1(value) }

var MRGSTrackerEvent.customString2: String?
    get() = eventParams["customString2"] as String?
    set(value) { setCustomString2(value) }

var MRGSTrackerEvent.customInt2: Int?
    get() = eventParams["customInt2"] as Int?
    set(value) { setCustomInt2(value) }
