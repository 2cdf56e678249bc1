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

    constructor() : super(false)

    constructor(
        screen: EventScreen,
        eventType: Type?
    ) : super(false) {
        this.screen = screen
        this.eventType = eventType
    }

    /**
     * An event is built only when both fields come back from requireNonNull as non-null;
     * otherwise no event is produced.
     */
    override fun createEvent(): ProductMainEvent? {
        val screen = requireNonNull(this.screen) ?: return null
        val eventType = requireNonNull(this.eventType) ?: return null
        return ProductMainEvent(screen, eventType, eventParams)
    }
}
