/*
 * Immutable holder of a channel group's id and display name, both set once in the constructor and
 * only read afterwards.
 */
package games.my.mrgs.notifications;

import androidx.annotation.NonNull;

/**
 * A group of notification channels.
 */
public class MRGSNotificationChannelGroup {
    private final String id;
    private final String name;

    public MRGSNotificationChannelGroup(@NonNull String id, @NonNull String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
