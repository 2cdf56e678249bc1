package app.stat.event2

import app.stat.event.StatEventSaver
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.stat.scheme.SchemeStat.EventProductMain
import productevent.ProductMainEvent

abstract class AbstractEventBuilder<Type : EventProductMain.EventType> : StatEventSaver<ProductMainEvent> {

    /**
     * Both fields are mutable so the no-arg constructor can leave them to be set later.
     */
    var screen: EventScreen? = null
    var eventType: Type? = null

    constructor() : super(false, 7)

    constructor(
        screen: EventScreen,
        eventType: Type?
    ) : super(false, 7) {
        this.screen = screen
        this.eventType = eventType
    }

    /**
     * An event is built only when both fields come back from orThrowException as non-null;
     * otherwise no event is produced.
     */
    override fun doCreateEvent(): ProductMainEvent? {
        val screen = orThrowException(this.screen) ?: return null
        val eventType = orThrowException(this.eventType) ?: return null
        return ProductMainEvent(screen, eventType, eventParams)
    }
}
